package com.cyritro.sport.events;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cyritro.sport.AppTest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the events tests: a user signed in on the app's own session, and finding shown texts. */
public abstract class EventsBase extends AppTest {
    /** A guarded tap of the test before must not swallow this test's first one. */
    @Before
    public void pastFastClick() {
        later();
    }

    /** Publishes an event with one picture for the user of the token (set-up only); returns its id. */
    protected static int published(String token, String title) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long day = 86400000L, now = System.currentTimeMillis();
        String[] form = {"access_token", token, "title", title, "detailInfo", "赛前集合", "activetyAdress", "经八路1号",
                "contact", "13900000000", "signupEndtime", f.format(new Date(now + day)), "startTime",
                f.format(new Date(now + 2 * day)), "endTime", f.format(new Date(now + 3 * day)), "signupConf", "姓名", "chargeRule", "30"};
        String b = "evt" + now;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < form.length; i += 2) {
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + form[i] + "\"\r\n\r\n" + form[i + 1] + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"upload\"; filename=\"a.jpg\"\r\n\r\nJPEG\r\n--" + b + "--\r\n")
                .getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(WEB + "app/auth/active/addactive.json").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream out = c.getOutputStream()) {
            body.writeTo(out);
        }
        c.getInputStream().close();
        return post("app/active/getList.json").getJSONArray("data").getJSONObject(0).getIntValue("activityId");
    }

    /** Waits out FastClick's interval, so the next guarded tap counts. */
    protected static void later() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The next screen the app started of this class, skipping the others it started meanwhile. */
    protected static Intent started(Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " started", () -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the screen the caller started for a result and hands its result back to the caller. */
    protected static <T extends Activity> T answer(Activity caller, Class<T> screen, java.util.function.Consumer<T> use) {
        Intent asked = started(screen);
        T answering = start(screen, asked);
        use.accept(answering);
        shadowOf(caller).receiveResult(asked, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
        return answering;
    }

    /** Picks a day and time in the form's date picker opened from the row. */
    protected static void pickDate(Activity screen, int row, Calendar when) {
        click(screen, row);
        ShadowLooper.idleMainLooper();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker date = find(picker.getWindow().getDecorView(), DatePicker.class);
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        TimePicker time = find(picker.getWindow().getDecorView(), TimePicker.class);
        time.setCurrentHour(when.get(Calendar.HOUR_OF_DAY));
        time.setCurrentMinute(when.get(Calendar.MINUTE));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view whose text contains the words, or null. */
    protected static TextView text(View root, String words) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(words)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), words);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row holding the view that shows the words. */
    protected static View row(View root, String words) {
        View v = text(root, words);
        while (v != null && !(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof android.widget.AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
