package com.cyritro.sport.match;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.fragment.guansai.appdetail_optimization.AppDetailFragment;
import com.dratanor.DrataNor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J49 the shake game. */
public class LiveTest extends MatchScreens {

    @Test
    public void shakingDuringTheMatchWinsBeans() throws Exception {
        String token = login().getString("access_token");
        AppDetailFragment page = start(AppDetailFragment.class, new Intent().putExtra("matchId", 304).putExtra("LOJ", 2));
        waitFor("shake button", () -> page.findViewById(R.id.tv_shake).isShown());
        click(page, R.id.tv_shake);
        assertEquals(DrataNor.class.getName(), nextScreen());
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        DrataNor game = start(DrataNor.class, new Intent());
        TextView message = (TextView) game.findViewById(R.id.message_tv);
        waitFor("game entry", () -> texts(game.getWindow().getDecorView()).contains("位球迷正在摇一摇"));
        for (int i = 0; i < 30 && !message.getText().toString().contains("摇中了"); i++) {
            message.setText("");
            shake(sensors);
            waitFor("shake answer", () -> message.getText().length() > 0);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        String award = message.getText().toString().replace("恭喜您摇中了", "");
        PopupWindow prize = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(award, ((TextView) prize.getContentView().findViewById(R.id.huoqu_tv)).getText().toString());
        assertEquals(5 + Integer.parseInt(award.replace("个建业豆", "")),
                post("user/jybeans.json", "access_token", token).getJSONObject("data").getIntValue("jybeans"));
    }

    private static void shake(SensorManager sensors) throws InterruptedException {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager shadow = shadowOf(sensors);
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        Thread.sleep(100);
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30, 30, 30}).build());
    }
}
