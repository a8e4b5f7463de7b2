/*
 * Exercises commenting through EventCommentActivity and replying through EventCheckAllReplay. The
 * first test checks that empty texts are refused, then posts a comment and a reply and waits for
 * each to be listed. later() sits between taps because the app's FastClick guard ignores a tap
 * that comes within its interval. The second test seeds 12 comments through the server, loads two
 * pages, and checks that publishing a new comment leaves a single first page rather than adding to
 * the rows already loaded.
 */
package com.cyritro.sport.events;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.action.EventCommentActivity;
import com.cyritro.sport.ui.EventCheckAllReplay;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Commenting on an event lists the comment; replying to it lists the reply; empty texts are refused. */
public class EventCommentTest extends EventsBase {
    @Test
    public void commentAndReply() throws Exception {
        signedIn();
        EventCommentActivity comments = start(EventCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventCommentActivity.class).putExtra("activityId", 1));
        View root = comments.getWindow().getDecorView();
        // Publishing before any text is typed must only show a prompt toast.
        click(comments, R.id.btn_publish);
        assertEquals("请输入评论内容！", toast());

        type(comments, R.id.et_comment, "主场必胜");
        click(comments, R.id.btn_publish);
        waitFor("the comment listed", () -> "评论成功".equals(toast()) && text(root, "主场必胜") != null);

        // The comment's row is found by its text, and its reply-count area opens the reply screen
        // for that comment.
        row(root, "主场必胜").findViewById(R.id.ll_replay_count).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventCheckAllReplay.class.getName(), next.getComponent().getClassName());
        EventCheckAllReplay replies = start(EventCheckAllReplay.class, next);
        View all = replies.getWindow().getDecorView();
        waitFor("the comment on top", () -> text(all, "主场必胜") != null);
        // Each later() waits out the FastClick interval so the next publish tap is not swallowed
        // as a repeat.
        later();
        click(replies, R.id.btn_publish);
        assertEquals("内容不能为空！", toast());
        later();
        type(replies, R.id.et_comment, "一起去看");
        click(replies, R.id.btn_publish);
        waitFor("the reply listed", () -> "回复成功".equals(toast()) && text(all, "一起去看") != null);
    }

    /** After a second page of comments, a new comment reloads page 1: it shows on top and no row repeats. */
    @Test
    public void commentAfterTheSecondPage() throws Exception {
        JSONObject me = signedIn();
        String token = me.getString("access_token");
        // A new event of this user, so its comment list starts with the 12 comments posted below.
        int event = published(token, "评论翻页" + me.getString("userId"));
        for (int i = 1; i <= 12; i++) {
            post("app/auth/active/comment.json", "access_token", token, "entityId", "" + event, "content", "旧评论" + i);
        }
        EventCommentActivity comments = start(EventCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventCommentActivity.class).putExtra("activityId", event));
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.recyclerView_list);
        // With 12 comments, page 1 holds 11 adapter items and the list holds 13 after page 2, so
        // page 2 adds the 2 items past the first page.
        waitFor("page 1", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        comments.onPullUpToRefresh();
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 13);

        later();
        type(comments, R.id.et_comment, "新评论");
        click(comments, R.id.btn_publish);
        waitFor("the new comment on top", () -> "评论成功".equals(toast()) && text(comments.getWindow().getDecorView(), "新评论") != null);
        // The count is back to 11 after the new comment, which means the list was reloaded from
        // page 1 instead of the comment being added to the 13 items, so no row repeats.
        assertEquals(11, list.getAdapter().getItemCount());
    }
}
