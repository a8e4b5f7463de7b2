package com.cyritro.sport.events;

import android.view.View;

import com.cyritro.sport.R;
import com.cyritro.sport.action.ActionActivity;
import com.cyritro.sport.action.EventHomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J63: the events list shows the events; liking one counts once. */
public class EventListTest extends EventsBase {
    @Test
    public void browseAndLike() throws Exception {
        signedIn();
        ActionActivity screen = start(ActionActivity.class, null);
        View root = screen.getWindow().getDecorView();
        waitFor("the events list", () -> text(root, "青少年足球公益训练营") != null);
        View row = row(root, "青少年足球公益训练营");
        assertEquals("\uffe520", ((android.widget.TextView) row.findViewById(R.id.price)).getText().toString());

        row.findViewById(R.id.dianzan).performClick();
        waitFor("the like", () -> "喜欢".equals(toast()));
        assertEquals("1", ((android.widget.TextView) row(root, "青少年足球公益训练营").findViewById(R.id.peoplelikenum)).getText().toString());
        row(root, "青少年足球公益训练营").findViewById(R.id.dianzan).performClick();
        waitFor("the second like", () -> "您已喜欢".equals(toast()));

        row(root, "青少年足球公益训练营").performClick();
        assertEquals(EventHomeActivity.class.getName(), nextScreen());
    }
}
