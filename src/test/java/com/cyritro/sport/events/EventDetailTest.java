/*
 * Covers EventHomeActivity and its detail fragment: the facts, comments, applicants, sharing,
 * comment paging and recreation. Seeding is done through the server as another user from
 * loggedInUser before signedIn runs, so the screen runs as the signed-in user while the seeded
 * comment and sign-up belong to someone else. The paging tests post 21 comments, wait for 22
 * adapter items, and then scroll to index 21 to ask for the next page. The newest comment is
 * expected at position 1 and the oldest near the end. The last test makes one next-page request
 * fail while the server is unreachable and checks that scrolling to the end again asks a second
 * time.
 */
package com.cyritro.sport.events;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.action.EventHomeActivity;
import com.cyritro.sport.action.RedianFragment11;
import com.cyritro.sport.data.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** An event's detail shows its facts, comments and applicants; sharing it is recorded. */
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
        // Event 2 has no head-count limit, which the detail shows as 不限.
        assertNotNull(text(root, "人数限制 ：不限"));
        assertEquals("20元/人", ((TextView) root.findViewById(R.id.tv_event_cost)).getText().toString());

        RecyclerView comments = (RecyclerView) root.findViewById(R.id.recyclerview_list);
        // Position 1 is scrolled into view so its row gets bound; only then can the comment be
        // found by its text.
        comments.scrollToPosition(1);
        waitFor("the comment", () -> text(root, "带孩子一起来") != null);

        // The share is judged by the success toast alone.
        click(screen, R.id.iv_share);
        waitFor("the share", () -> "分享成功".equals(toast()));
    }

    /** Scrolling to the end of an event's comments adds the next page below the first one. */
    @Test
    public void theNextPageOfCommentsKeepsTheFirst() throws Exception {
        String token = loggedInUser().getString("access_token");
        // This posts 21 comments on event 2, numbered 1 to 21 in posting order.
        for (int i = 1; i <= 21; i++) {
            post("app/auth/active/comment.json", "access_token", token, "entityId", "2", "content", "第" + i + "条评论");
        }
        signedIn();
        EventHomeActivity screen = start(EventHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventHomeActivity.class).putExtra("activityId", 2));
        View root = screen.getWindow().getDecorView();
        RecyclerView comments = (RecyclerView) root.findViewById(R.id.recyclerview_list);
        // 21 comments show as 22 adapter items on the first page. Index 21 is the last item, and
        // scrolling to it asks for the next page.
        waitFor("the first page", () -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 22);
        comments.smoothScrollToPosition(21);
        waitFor("the next page", () -> comments.getAdapter().getItemCount() > 22);
        // The second-to-last item is brought into view, where the oldest comment, 第1条评论, must
        // show. The newest, 第21条评论, must show at position 1, so comments run newest first.
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 2);
        waitFor("the last comment", () -> text(root, "第1条评论") != null);
        comments.scrollToPosition(1);
        waitFor("the newest comment", () -> text(root, "第21条评论") != null);
    }

    /** The detail page the system recreates (rotation, process restore) shows the same event again. */
    @Test
    public void theDetailKeepsItsEventWhenTheSystemRecreatesIt() throws Exception {
        signedIn();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RedianFragment11(2)).commitNow();
        waitFor("the detail", () -> text(host.get().getWindow().getDecorView(), "活动地点") != null);
        host.recreate();
        waitFor("the detail again", () -> text(host.get().getWindow().getDecorView(), "活动地点") != null);
        assertEquals("[官方] 青少年足球公益训练营", ((TextView) host.get().findViewById(R.id.eventdet_title)).getText().toString());
    }

    /** A next page of comments that fails to load is asked for again when the list is scrolled to its end once more. */
    @Test
    public void aFailedNextPageOfCommentsIsAskedForAgain() throws Exception {
        String token = loggedInUser().getString("access_token");
        // A freshly published event, so its comments are the 21 posted below.
        int id = published(token, "周末友谊赛");
        for (int i = 1; i <= 21; i++) {
            post("app/auth/active/comment.json", "access_token", token, "entityId", "" + id, "content", "第" + i + "条留言");
        }
        signedIn();
        EventHomeActivity screen = start(EventHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventHomeActivity.class).putExtra("activityId", id));
        View root = screen.getWindow().getDecorView();
        RecyclerView comments = (RecyclerView) root.findViewById(R.id.recyclerview_list);
        waitFor("the first page", () -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 22);
        // While the server cannot be reached, reaching the end fails. The wait also requires the
        // EVENT_REPLYLIST key to be gone from Constant.requests before the server comes back.
        serverUnreachable(() -> {
            comments.smoothScrollToPosition(21);
            waitFor("the failed next page", () -> "获取数据失败".equals(toast()) && !Constant.requests.containsKey(Constant.EVENT_REPLYLIST));
        });
        // The list goes back to the top and the main looper is idled first, so the second scroll
        // to index 21 reaches the end anew; this time the page must load and the oldest comment
        // must show near the end.
        comments.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        comments.smoothScrollToPosition(21);
        waitFor("the next page", () -> comments.getAdapter().getItemCount() > 22);
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 2);
        waitFor("the oldest comment", () -> text(root, "第1条留言") != null);
    }
}
