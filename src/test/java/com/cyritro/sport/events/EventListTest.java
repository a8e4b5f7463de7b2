/*
 * Publishes an event as the signed-in user, finds its row in ActionFragment's events list, and
 * checks the row's price, its like count and where a tap on it leads. The title carries the user
 * id so the row can be found by its text.
 */
package com.cyritro.sport.events;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.cyritro.sport.R;
import com.cyritro.sport.action.ActionActivity;
import com.cyritro.sport.action.ActionFragment;
import com.cyritro.sport.action.EventHomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The events list shows the events; liking one counts once. */
public class EventListTest extends EventsBase {
    @Test
    public void browseAndLike() throws Exception {
        JSONObject me = signedIn();
        String title = "客场观赛团" + me.getString("userId");
        published(me.getString("access_token"), title);
        start(ActionActivity.class, null);
        waitFor("the events list", () -> ActionFragment.action.getView() != null && text(ActionFragment.action.getView(), title) != null);
        View root = ActionFragment.action.getView();
        View row = row(root, title);
        // The shown price ends in 30, the chargeRule that published sends.
        assertEquals("\uffe530", ((TextView) row.findViewById(R.id.price)).getText().toString());

        row.findViewById(R.id.dianzan).performClick();
        waitFor("the like", () -> "喜欢".equals(toast()));
        // The row is looked up again after the like, so the check reads whichever view shows the
        // title at that point. A second like must only toast "您已喜欢".
        assertEquals("1", ((TextView) row(root, title).findViewById(R.id.peoplelikenum)).getText().toString());
        row(root, title).findViewById(R.id.dianzan).performClick();
        waitFor("the second like", () -> "您已喜欢".equals(toast()));

        row(root, title).performClick();
        assertEquals(EventHomeActivity.class.getName(), nextScreen());
    }
}
