/*
 * Exercises launching a pickup game through its form screens. launchGame signs in, gives the
 * account a team, and opens the form from the game list's floating button. It then fills each
 * field through the sub-screen that answers the form, submits, and finds the game with its cost in
 * the user's own list. The second test checks that the kickoff date dialog still works after the
 * form activity is recreated.
 */
package com.cyritro.sport.events;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.action.search.MapSearchActivity;
import com.cyritro.sport.ui.ConventionMainActivity;
import com.cyritro.sport.ui.ConventionMyTakeActivity;
import com.cyritro.sport.ui.ConventionPutBallActivity;
import com.cyritro.sport.ui.ConventionYQcostActivity;
import com.cyritro.sport.ui.ConventionYQnumberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A captain launches a game (time, cost, players, pitch, place) and finds it in 我的约球. */
public class PickupLaunchTest extends EventsBase {
    @Test
    public void launchGame() throws Exception {
        JSONObject me = signedIn();
        // The form shows the account's team as the home side, so a team is registered first.
        post("yueqiu/team/add.json", "access_token", me.getString("access_token"), "teamName", "南门联队",
                "phone", me.getString("mobilephone"), "color", "red");
        ConventionMainActivity games = start(ConventionMainActivity.class, null);
        // The button is clicked only once it has a listener and the list shows its today tab.
        waitFor("the game list", () -> games.fab.hasOnClickListeners() && text(games.getWindow().getDecorView(), "今天") != null);
        click(games, R.id.fab);
        ConventionPutBallActivity form = start(ConventionPutBallActivity.class, started(ConventionPutBallActivity.class));
        waitFor("my team", () -> "南门联队".equals(((TextView) form.findViewById(R.id.tv_convention_home_name)).getText().toString()));

        // The kickoff date is picked two calendar days from now.
        Calendar kickoff = Calendar.getInstance();
        kickoff.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(form, R.id.re_time, kickoff);
        click(form, R.id.re_cost);
        // Submitting the cost screen empty is refused with a toast; then 50 per team is entered
        // and submitted.
        answer(form, ConventionYQcostActivity.class, cost -> {
            click(cost, R.id.tv_right);
            assertEquals("请填写队均费用", toast());
            type(cost, R.id.ed_teamcost, "50");
            click(cost, R.id.tv_right);
        });
        click(form, R.id.re_number);
        // The team sizes load into a list, and the 7 VS 7 row is tapped once it is shown.
        answer(form, ConventionYQnumberActivity.class, players -> {
            waitFor("the team sizes", () -> text(players.getWindow().getDecorView(), "7 VS 7") != null);
            row(players.getWindow().getDecorView(), "7 VS 7").performClick();
        });
        type(form, R.id.ed_address, "南门五人制球场");
        // Choosing the place starts the map search. Its answer is fed back to the form by hand,
        // with result code 0 and the address text and coordinates as extras.
        click(form, R.id.choice);
        shadowOf(form).receiveResult(started(MapSearchActivity.class), 0, new Intent()
                .putExtra("dz", "郑州市南门外").putExtra("latitude", 34.7).putExtra("longitude", 113.6));
        type(form, R.id.activity_details, "周末友谊赛");
        click(form, R.id.tv_right);
        // Launching counts as done once the success toast shows and the form is finishing.
        waitFor("the game launched", () -> "约球成功".equals(toast()) && form.isFinishing());

        // The user's own list, started by the form, shows the new game, with the 50 entered
        // earlier formatted as a cost per team.
        View mine = start(ConventionMyTakeActivity.class, started(ConventionMyTakeActivity.class)).getWindow().getDecorView();
        waitFor("my game listed", () -> text(mine, "南门五人制球场") != null);
        assertEquals("¥50/队", ((TextView) row(mine, "南门五人制球场").findViewById(R.id.tv_convention_cost)).getText().toString());
    }

    /** The kickoff picker still answers OK after the form is recreated, e.g. on rotation. */
    @Test
    public void kickoffPickerOkAfterRotation() throws Exception {
        signedIn();
        // The form is built through a controller so that the same form can be recreated, as a
        // configuration change does.
        ActivityController<ConventionPutBallActivity> form = Robolectric.buildActivity(ConventionPutBallActivity.class, new Intent()).setup();
        // The date dialog is opened and the form recreated; then OK is pressed on the dialog
        // showing afterwards, and the form must not be finishing.
        click(form.get(), R.id.re_time);
        ShadowLooper.idleMainLooper();
        form.recreate();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(form.get().isFinishing());
    }
}
