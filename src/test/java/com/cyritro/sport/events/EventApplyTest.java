/*
 * Drives an event's sign-up flow through Robolectric screens against the test server. openEvent
 * opens event 1's home screen and waits until its apply area shows the expected state and the
 * detail has loaded. applyOnceAndShowUp calls it before and after signing up, so the second call
 * passes only once the sign-up has taken effect. The second test posts a sign-up for event 2
 * through the server, hosts the applicants fragment in a bare activity, and checks that the
 * applicant still shows after the activity is recreated.
 */
package com.cyritro.sport.events;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.action.EventApplyFragment;
import com.cyritro.sport.action.EventHomeActivity;
import com.cyritro.sport.action.EventWriteInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Applying to an event fills its sign-up fields; the applicant then shows; applying twice is refused. */
public class EventApplyTest extends EventsBase {
    /**
     * Builds the intent the event screens are started with; the event id travels in the
     * "activityId" extra.
     */
    private static Intent event(Class<?> screen, int id) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("activityId", id);
    }

    private static EventHomeActivity openEvent(String state) {
        EventHomeActivity home = start(EventHomeActivity.class, event(EventHomeActivity.class, 1));
        // Waiting for the state text alone could return before the detail shows, so the "活动地点"
        // label is also required as the sign that the detail has loaded.
        waitFor("the event's state", () -> state.equals(((TextView) home.findViewById(R.id.tv_replay)).getText().toString())
                && text(home.getWindow().getDecorView(), "活动地点") != null);
        return home;
    }

    @Test
    public void applyOnceAndShowUp() throws Exception {
        JSONObject me = signedIn();
        EventHomeActivity home = openEvent("报名");
        click(home, R.id.ll_event_apply);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventWriteInfo.class.getName(), next.getComponent().getClassName());

        EventWriteInfo form = start(EventWriteInfo.class, next);
        ListView fields = (ListView) form.findViewById(R.id.ll);
        // The form must show exactly two field rows, and the second is expected to arrive already
        // holding the signed-in user's phone number.
        waitFor("the sign-up fields", () -> fields.getChildCount() == 2);
        assertEquals(me.getString("mobilephone"), ((EditText) fields.getChildAt(1)).getText().toString());
        // The first field is still empty here, so submitting must be refused with the
        // fill-everything toast.
        click(form, R.id.tv_right);
        assertEquals("请将报名信息填写完整", toast());

        ((EditText) fields.getChildAt(0)).setText("李四");
        click(form, R.id.tv_right);
        waitFor("the sign-up", () -> "报名成功".equals(toast()));
        // A successful sign-up leads back to the event's home screen.
        assertEquals(EventHomeActivity.class.getName(), nextScreen());

        // Event 1 is reopened and now expected in the "已报" state with the user's showName among
        // the applicants; a second tap on apply must only toast "已报名".
        View again = openEvent("已报").getWindow().getDecorView();
        waitFor("me among the applicants", () -> text(again, me.getString("showName")) != null);
        again.findViewById(R.id.ll_event_apply).performClick();
        assertEquals("已报名", toast());
    }

    /** The applicants page the system recreates (rotation, process restore) shows the same event's applicants. */
    @Test
    public void theApplicantsKeepTheirEventWhenTheSystemRecreatesThePage() throws Exception {
        JSONObject me = signedIn();
        post("app/auth/active/signup.json", "access_token", me.getString("access_token"), "activityId", "2",
                "signupConfName", "姓名|手机号|年龄", "signupConfValue", "王五|13900001111|10");
        // commitNow attaches the fragment synchronously, so the first wait already sees its view.
        // recreate rebuilds the activity and the fragment with it, and the second wait passes only
        // if the rebuilt fragment loads event 2 again.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new EventApplyFragment(2)).commitNow();
        waitFor("me among the applicants", () -> text(host.get().getWindow().getDecorView(), me.getString("showName")) != null);
        host.recreate();
        waitFor("me among the applicants again", () -> text(host.get().getWindow().getDecorView(), me.getString("showName")) != null);
    }
}
