/*
 * Checks custom views directly on a bare Activity built by Robolectric. Each view is set as the
 * whole content view, and the main looper is idled so the view is laid out with real sizes.
 * Touches are fed in as synthetic motion events, and the countdown is advanced by idling the
 * looper for simulated time.
 */
package com.cyritro.sport.events;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.cyritro.sport.AppTest;
import com.cyritro.sport.view.ClearableEditText;
import com.cyritro.sport.view.CountDownView;
import com.cyritro.sport.view.swipemenulistview.SwipeMenuItem;
import com.cyritro.sport.view.swipemenulistview.SwipeMenuListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The view rules the app rests on: order countdown, clearing a card number field, a message row's swipe menu. */
public class ViewsTest extends AppTest {
    /**
     * Each test instance gets a fresh activity, so every test lays out its own view.
     */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * -1 is MATCH_PARENT for both sides. Idling the looper runs layout, so sizes such as the field
     * width used below are non-zero.
     */
    private <T extends View> T shown(T view) {
        screen.setContentView(view, new LinearLayout.LayoutParams(-1, -1));
        ShadowLooper.idleMainLooper();
        return view;
    }

    /**
     * Down time and event time are both now, with no meta state; the same helper builds down, move
     * and up events.
     */
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void countDown() {
        CountDownView view = shown(new CountDownView(screen));
        boolean[] finished = {false};
        view.setOnFinishedListener(() -> finished[0] = true);
        // 90,061,000 ms is 86,400,000 + 3,600,000 + 60,000 + 1,000, so it reads as one day, one
        // hour, one minute and one second.
        view.setMills(90061000);
        assertEquals("01天01小时01分钟01秒", view.getText().toString());
        // Starting from 2,000 ms, each simulated second of looper time takes one second off; the
        // finished listener fires only when zero is shown.
        view.setMills(2000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00天00小时00分钟01秒", view.getText().toString());
        assertFalse(finished[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00天00小时00分钟00秒", view.getText().toString());
        assertTrue(finished[0]);
    }

    @Test
    public void clearing() {
        ClearableEditText field = shown(new ClearableEditText(screen, null));
        field.setText("6222020200112233");
        // An up touch near the left edge leaves the text, while one two pixels from the right edge
        // clears it.
        field.onTouchEvent(touch(MotionEvent.ACTION_UP, 5, 5));
        assertEquals("6222020200112233", field.getText().toString());
        field.onTouchEvent(touch(MotionEvent.ACTION_UP, field.getWidth() - 2, 5));
        assertEquals("", field.getText().toString());
    }

    @Test
    public void swipeMenuReportsTheTappedItem() {
        SwipeMenuListView list = shown(new SwipeMenuListView(screen, null));
        list.setMenuCreator(menu -> {
            for (String title : new String[]{"已读", "删除"}) {
                SwipeMenuItem item = new SwipeMenuItem(screen);
                item.setTitle(title);
                // Two items of 200 px each give a menu 400 px wide.
                item.setWidth(200);
                menu.addMenuItem(item);
            }
        });
        int[] tapped = {-1, -1};
        list.setOnMenuItemClickListener((position, menu, index) -> {
            tapped[0] = position;
            tapped[1] = index;
            return false;
        });
        list.setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, new String[]{"消息一", "消息二"}));
        ShadowLooper.idleMainLooper();
        // The swipe on the second row runs from x 600 to 250, which is 350 px to the left. The row
        // ends scrolled by 400 px, the full menu width, so the menu opens completely.
        View row = list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        for (MotionEvent e : new MotionEvent[]{touch(MotionEvent.ACTION_DOWN, 600, y), touch(MotionEvent.ACTION_MOVE, 500, y),
                touch(MotionEvent.ACTION_MOVE, 250, y), touch(MotionEvent.ACTION_UP, 250, y)}) {
            list.dispatchTouchEvent(e);
        }
        assertEquals(400, row.getScrollX());
        // Tapping the second item on the second row reports position 1 and index 1, and the row
        // scrolls back shut.
        EventsBase.text(row, "删除").performClick();
        assertEquals(1, tapped[0]);
        assertEquals(1, tapped[1]);
        assertEquals(0, row.getScrollX());
    }
}
