package com.cyritro.sport.events;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.action.EventHomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J64: an event's detail shows its facts, comments and applicants; sharing it is recorded. */
public class EventDetailTest extends EventsBase {
    @Test
    public void detailCommentsApplicantsShare() throws Exception {
        JSONObject other = loggedInUser();
        String token = other.getString("access_token");
        post("app/auth/active/comment.json", "access_token", token, "entityId", "2", "content", "带孩子一起来");
        post("app/auth/active/signup.json", "access_token", token, "activityId", "2",
                "signupConfName", "姓名|手机号|年龄", "signupConfValue", "王五|13900001111|10");
        signedIn();

        EventHomeActivity screen = start(EventHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventHomeActivity.class).putExtra("activityId", 2));
        View root = screen.getWindow().getDecorView();
        waitFor("the detail and applicants", () -> text(root, "活动地点") != null
                && text(root, other.getString("showName")) != null);
        assertEquals("[官方] 青少年足球公益训练营", ((TextView) root.findViewById(R.id.eventdet_title)).getText().toString());
        assertNotNull(text(root, "人数限制 ：不限"));
        assertEquals("20元/人", ((TextView) root.findViewById(R.id.tv_event_cost)).getText().toString());

        RecyclerView comments = (RecyclerView) root.findViewById(R.id.recyclerview_list);
        comments.scrollToPosition(1);
        waitFor("the comment", () -> text(root, "带孩子一起来") != null);

        click(screen, R.id.iv_share);
        waitFor("the share", () -> "分享成功".equals(toast()));
    }
}
