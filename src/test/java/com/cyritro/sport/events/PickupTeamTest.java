/*
 * Creates a team from the game form through the add-team screen and its colour picker. It checks
 * the phone filled in from the account, the name rule, and that the new team becomes the form's
 * home side.
 */
package com.cyritro.sport.events;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.ui.ConventionAddTeamActivity;
import com.cyritro.sport.ui.ConventionPutBallActivity;
import com.cyritro.sport.ui.ConventionYQcolorActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** From the game form the user creates a team (name, colour; phone from the account); emoji names are refused. */
public class PickupTeamTest extends EventsBase {
    @Test
    public void createTeam() throws Exception {
        JSONObject me = signedIn();
        ConventionPutBallActivity game = start(ConventionPutBallActivity.class, null);
        click(game, R.id.le_addteam);
        // The block drives the add-team screen, and inside it the colour screen, each opened by
        // the click just before it.
        ConventionAddTeamActivity team = answer(game, ConventionAddTeamActivity.class, form -> {
            waitFor("the account's phone", () -> me.getString("mobilephone")
                    .equals(((TextView) form.findViewById(R.id.ed_phone)).getText().toString()));
            click(form, R.id.re_color);
            answer(form, ConventionYQcolorActivity.class, colors -> {
                waitFor("the colours", () -> text(colors.getWindow().getDecorView(), "蓝色") != null);
                row(colors.getWindow().getDecorView(), "蓝色").performClick();
            });
            assertEquals("蓝色", ((TextView) form.findViewById(R.id.tv_teamcolor)).getText().toString());
            // The name carries an emoji as a surrogate pair, which the screen refuses with a
            // toast.
            type(form, R.id.ed_teamname, "城北\uD83D\uDE00");
            click(form, R.id.tv_right);
            assertEquals("球队名称不可输入特殊的字符及表情", toast());
            later();
            type(form, R.id.ed_teamname, "城北联队");
            click(form, R.id.tv_right);
            // After the success toast the add-team screen finishes, and the form shows the new
            // team as its home side.
            waitFor("the team added", () -> "添加球队成功".equals(toast()) && form.isFinishing());
        });
        assertEquals("城北联队", ((TextView) game.findViewById(R.id.tv_convention_home_name)).getText().toString());
    }
}
