/*
 * Walks the publish form ActionFabuActivity from start to finish: sign-up field choices, name and
 * details, three times, a place from the map search, and a picture from the image selector. The
 * map and image results are handed back with receiveResult on the form, so those screens do only
 * what the test drives. Publishing is tried once without a picture to see the refusal, and again
 * after one is picked. The event must then show in the events list.
 */
package com.cyritro.sport.events;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.cyritro.sport.R;
import com.cyritro.sport.action.ActionActivity;
import com.cyritro.sport.action.ActionFabuActivity;
import com.cyritro.sport.action.search.MapSearchActivity;
import com.cyritro.sport.ui.MainActivity;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A publisher fills the form (times, place, picture, sign-up fields); the event shows under 我发起的. */
public class EventPublishTest extends EventsBase {
    /**
     * Writes a 40 by 30 JPEG named fans.jpg into the public pictures folder, so the image selector
     * has a file to return.
     */
    private static void pictureInGallery() throws Exception {
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        gallery.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(gallery, "fans.jpg"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void publishAndFindIt() throws Exception {
        signedIn();
        start(MainActivity.class, null);
        ActionActivity events = start(ActionActivity.class, null);
        click(events, R.id.startaction);
        ActionFabuActivity form = start(ActionFabuActivity.class, started(ActionFabuActivity.class));
        click(form, R.id.switch2);
        waitFor("the sign-up field choices", () -> text(form.getWindow().getDecorView(), "职业") != null);

        type(form, R.id.activity_name, "周末观赛团");
        type(form, R.id.activity_details, "一起去客场看球");
        // Three times, each later than the one before: two days ahead at hour 10, then one day
        // after that, then six hours after that.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        day.set(Calendar.HOUR_OF_DAY, 10);
        pickDate(form, R.id.relativelayout3, day);
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(form, R.id.relativelayout1, day);
        day.add(Calendar.HOUR_OF_DAY, 6);
        pickDate(form, R.id.relativelayout2, day);
        click(form, R.id.choice);
        // The map search result is faked as an address in "dz" together with its latitude and
        // longitude.
        shadowOf(form).receiveResult(started(MapSearchActivity.class), 0, new Intent()
                .putExtra("dz", "郑州市金水区经八路1号").putExtra("latitude", 34.78).putExtra("longitude", 113.68));
        click(form, R.id.name1);
        later();
        // The form must refuse to publish while it has no picture.
        click(form, R.id.postData);
        assertEquals("照片不能少于一张", toast());

        pictureInGallery();
        // The camera and storage permissions are granted before the grid tap, so no permission
        // request stands between the tap and the image selector.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView pictures = (GridView) form.findViewById(R.id.addpicture);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        Intent pick = started(ImageSelectorActivity.class);
        Activity gallery = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        shadowOf(form).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // After one picture is picked, the grid holds 2 items.
        assertEquals(2, pictures.getCount());

        later();
        click(form, R.id.postData);
        // Success needs both the toast and the form finishing.
        waitFor("the publish", () -> "发布成功".equals(toast()) && form.isFinishing());
        View list = events.getWindow().getDecorView();
        waitFor("the event under 我发起的", () -> text(list, "周末观赛团") != null && text(list, "我发起的") != null);
    }
}
