/*
 * Checks the publisher's view of their own events under the second tab of ActionActivity. myEvents
 * opens that tab and returns the list row that shows a title. publishedWithApplicant publishes an
 * event as me and signs fan up to it through the server. fan comes from loggedInUser and me from
 * signedIn, called last, so the app's session is the publisher's. Screens the app starts are
 * picked up with started, which skips any other screens started meanwhile.
 */
package com.cyritro.sport.events;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import android.widget.ListView;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.action.ActionActivity;
import com.cyritro.sport.action.ActionFragment2;
import com.cyritro.sport.action.EventHomeActivity;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.ui.applayActivityPersonList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Under 我发起的 the publisher sees who applied (or 暂无报名人员) and ends the event. */
public class EventManageTest extends EventsBase {
    private static View myEvents(String title) {
        ActionActivity events = start(ActionActivity.class, null);
        ((ViewPager) events.findViewById(R.id.pager)).setCurrentItem(1);
        waitFor("my event listed", () -> ActionFragment2.action.getView() != null
                && row(ActionFragment2.action.getView(), title) != null);
        return row(ActionFragment2.action.getView(), title);
    }

    /** Publishes the event as me, and fan applies to it. */
    private static void publishedWithApplicant(JSONObject me, JSONObject fan, String title) throws Exception {
        int id = published(me.getString("access_token"), title);
        // fan signs up with one field, 姓名.
        post("app/auth/active/signup.json", "access_token", fan.getString("access_token"),
                "activityId", "" + id,
                "signupConfName", "姓名", "signupConfValue", "赵六");
    }

    @Test
    public void applicantsAndClose() throws Exception {
        JSONObject fan = loggedInUser();
        JSONObject me = signedIn();
        String title = "闭门观赛会" + me.getString("userId");
        publishedWithApplicant(me, fan, title);
        // A second event with no sign-ups, whose applicants button must only toast 暂无报名人员.
        published(me.getString("access_token"), "赛后聚餐" + me.getString("userId"));
        myEvents("赛后聚餐" + me.getString("userId")).findViewById(R.id.baominglist).performClick();
        assertEquals("暂无报名人员", toast());

        View row = myEvents(title);
        row.findViewById(R.id.baominglist).performClick();
        View applicants = start(applayActivityPersonList.class, started(applayActivityPersonList.class)).getWindow().getDecorView();
        waitFor("the applicant", () -> text(applicants, fan.getString("showName")) != null);

        row.performClick();
        View event = start(EventHomeActivity.class, started(EventHomeActivity.class)).getWindow().getDecorView();
        waitFor("the end button", () -> event.findViewById(R.id.iv_event_delect) != null
                && event.findViewById(R.id.iv_event_delect).isShown());
        // Ending needs the confirm dialog's positive button. The event must then toast 活动已结束 and
        // show 结束.
        event.findViewById(R.id.iv_event_delect).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the event ended", () -> "活动已结束".equals(toast()) && text(event, "结束") != null);
    }

    /** Tapping the first applicant opens that applicant's page. */
    @Test
    public void firstApplicantOpensTheirPage() throws Exception {
        JSONObject fan = loggedInUser();
        JSONObject me = signedIn();
        String title = "球迷见面会" + me.getString("userId");
        publishedWithApplicant(me, fan, title);
        myEvents(title).findViewById(R.id.baominglist).performClick();
        applayActivityPersonList applicants = start(applayActivityPersonList.class, started(applayActivityPersonList.class));
        waitFor("the applicant", () -> text(applicants.getWindow().getDecorView(), fan.getString("showName")) != null);
        ListView list = applicants.findViewById(R.id.pull_refresh_list);
        // getView(0, null, list) builds the first row so performItemClick gets a real view; the
        // profile screen that is started must carry fan's userId.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(fan.getIntValue("userId"), started(XiangQingActivity.class).getIntExtra("userId", 0));
    }
}
