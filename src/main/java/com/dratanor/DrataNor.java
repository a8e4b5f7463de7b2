/*
 * Runs a shake-to-win screen: shakes from ShakeListener trigger a server request, a split-image
 * animation, a sound and a vibration. The responses fill in a message, an online-user count and an
 * optional countdown. When the server returns an award during a running countdown, a popup shows
 * it. On entry, processgic posts the match id and parse fills the screen and may start
 * MyCountDownTimer. Each shake then posts to the start endpoint, and parse1 handles the reply. The
 * handler hh swaps the screen between its shaking and idle looks. isOn, isStop and isDestroy gate
 * whether a shake is handled and whether the listener is restarted.
 */
package com.dratanor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.UserInfoDing;
import com.cyritro.sport.bean.guansai.DrataNorBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.guansai.appdetail_optimization.AppDetailFragment;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.ui.MineFuliAct;
import com.cyritro.sport.ui.football.HuoDongGuiZe;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class DrataNor extends Activity {

    ShakeListener mShakeListener = null;
    private SlidingDrawer mDrawer;

    Vibrator mVibrator;

    private RelativeLayout mImgUp;
    private RelativeLayout mImgDn;
    private Button mDrawerBtn;
    SoundPool soundPooll ;
    /**
     * Maps key 1 to the sound id returned by SoundPool.load for the shake sound; startVibrato
     * plays it by that key.
     */
    HashMap<Integer, Integer> musicId = new HashMap<Integer, Integer>();
    /**
     * Despite its name, this is set true when the screen turns off and false when it turns on, and
     * onShake ignores shakes while it is true.
     */
    private boolean isOn=false;
    /**
     * Listens for screen on/off broadcasts only to keep isOn current; it is registered in onCreate
     * and unregistered in onDestroy.
     */
    private final BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                isOn=false;

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                isOn=true;
            }
        }
    };
    /**
     * Profile of the logged-in user, parsed from stored JSON; it stays null unless the stored
     * reply has code 100 and data, and a null value stops onShake from sending the start request.
     */
    UserBaseInfo baseInfo_ding;
    /**
     * True between onStop and onResume; while set, shakes are ignored.
     */
    private boolean isStop=false;
    String  userInfo1;
    MyCountDownTimer mc = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dratanor);
        // The pool allows two streams at once; the loaded sound's id is stored under key 1 so
        // startVibrato can play it later.
        soundPooll = new SoundPool (2, AudioManager.STREAM_MUSIC, 5);
        musicId.put(1,soundPooll.load(this,R.raw.weixin,1));
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(mBatInfoReceiver, filter);
        mVibrator = (Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);
        userInfo1 = SharedPreferencesUtil.getStringData(DrataNor.this, Constant.USER_MINE_INFO, "");
        // Only a stored reply with code 100 and non-null data gives a baseInfo_ding; any other
        // code leaves it null.
        if (userInfo1 != null) {

            BaseDataBean bean_getZhuanTi = JsonUtil.parseDataObject(userInfo1, UserInfoDing.class);
            if (bean_getZhuanTi.code == 100) {
                if (bean_getZhuanTi.data != null) {
                    baseInfo_ding= ((UserInfoDing) bean_getZhuanTi.data).baseInfo;

                }
            }
        }
        mImgUp = (RelativeLayout) findViewById(R.id.shakeImgUp);
        rl11 = (RelativeLayout) findViewById(R.id.rl11);
        mImgDn = (RelativeLayout) findViewById(R.id.shakeImgDown);
        txt_title = (TextView) findViewById(R.id.txt_title);
        TextView huodong_guide = (TextView) findViewById(R.id.huodong_guide);
        huodong_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrataNor.this, HuoDongGuiZe.class);
                startActivity(intent);
            }
        });
        message_tv = (TextView) findViewById(R.id.message_tv);
        txt_title.setText("摇一摇");
        fen_tv = (TextView) findViewById(R.id.fen_tv);
        haomiao_tv = (TextView) findViewById(R.id.haomiao_tv);
        zhengti_buju = (RelativeLayout) findViewById(R.id.zhengti_buju);
        fr_ispop = (FrameLayout) findViewById(R.id.fr_ispop);
        miao_tv = (TextView) findViewById(R.id.miao_tv);
        count_pepole1 = (TextView) findViewById(R.id.count_pepole1);
        timerText = (TextView) findViewById(R.id.timerText);
        iv_shang = (ImageView) findViewById(R.id.iv_shang);
        iv_xia = (ImageView) findViewById(R.id.iv_xia);
        ImageButton imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        // The title-bar back button closes an open award popup first and only finishes the
        // activity when no popup is showing, the same rule as onKeyDown.
        imgbtn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop != null && pop.isShowing()) {
                    fr_ispop.setVisibility(View.GONE);
                    pop.dismiss();
                } else {
                    finish();
                }
            }
        });
        mDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer1);
        mDrawerBtn = (Button)findViewById(R.id.handle);
        mDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

            @Override
            public void onDrawerOpened() {

                mDrawerBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shake_report_dragger_down));

                TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -1f);
                ta.setDuration(200);
                ta.setFillAfter(true);
            }
        });
        mDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                mDrawerBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shake_report_dragger_up));
                TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                        Animation.RELATIVE_TO_SELF, 0f);
                ta.setDuration(200);
                ta.setFillAfter(false);
            }
        });
        mShakeListener = new ShakeListener(this);
        // A shake is handled only when the screen is on and the activity is not stopped. If the
        // popup exists and is showing, the shake does nothing. Otherwise the popup-null branch and
        // the popup-hidden branch do the same work: send the start request, show the shaking look,
        // play the sound and vibrate, then restore after one second.
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                if (!isOn) {
                    if (!isStop) {
                        if (pop != null) {
                            if (!pop.isShowing()) {
                                // The request is sent only when the endpoint constant and stored
                                // user id are non-empty and the user profile was parsed. The
                                // animation, sound and vibration below run even when no request is
                                // sent.
                                if (!TextUtils.isEmpty(Constant.START_DRATANOR) && !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(DrataNor.this))) {
                                    final HashMap<String, String> map2 = new HashMap<String, String>();
                                    map2.put("matchId", AppDetailFragment.matchId + "");
                                    if (baseInfo_ding != null) {
                                        map2.put("uid",baseInfo_ding.userId+"");
                                        Handler gg=new Handler();
                                        gg.postAtTime(new Runnable() {
                                            @Override
                                            public void run() {
                                                OkHttpUtils.post().url(Constant.START_DRATANOR).params(map2).headers(Headers.getHeader()).build().connTimeOut(100000).execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e) {
                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        parse1(response);
                                                    }
                                                });
                                            }
                                        },200);
                                    }
                                }
                                // Message 0 switches to the shaking look and startAnim runs for
                                // about 1000 ms. The listener is stopped so repeated shakes during
                                // that second start nothing new.
                                hh.sendEmptyMessage(0);
                                startAnim();
                                mShakeListener.stop();
                                startVibrato();
                                // After 1000 ms, message 1 restores the idle look and the
                                // vibration is cancelled. The listener is restarted unless
                                // onDestroy has already set isDestroy, which would otherwise
                                // restart it after teardown.
                                Handler g=new Handler();
                                g.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hh.sendEmptyMessage(1);
                                        mVibrator.cancel();
                                        isExcuYao=false;

                                        if (!isDestroy) {
                                            mShakeListener.start();
                                        }
                                    }
                                },1000);
                            }

                        } else {
                            // Same work as the popup-hidden branch above, for the case where no
                            // popup has been created yet.
                            if (!TextUtils.isEmpty(Constant.START_DRATANOR) && !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(DrataNor.this))) {
                                final HashMap<String, String> map2 = new HashMap<String, String>();
                                map2.put("matchId", AppDetailFragment.matchId + "");
                                if (baseInfo_ding != null) {
                                    map2.put("uid",baseInfo_ding.userId+"");
                                    Handler gg = new Handler();
                                    gg.postAtTime(new Runnable() {
                                        @Override
                                        public void run() {
                                            OkHttpUtils.post().url(Constant.START_DRATANOR).params(map2).headers(Headers.getHeader()).build().connTimeOut(100000).execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e) {
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    parse1(response);
                                                }
                                            });
                                        }
                                    }, 200);
                                }
                            }
                            hh.sendEmptyMessage(0);
                            startAnim();
                            mShakeListener.stop();
                            startVibrato();
                            Handler g=new Handler();
                            g.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hh.sendEmptyMessage(1);
                                    mVibrator.cancel();
                                    isExcuYao=false;

                                    if (!isDestroy) {
                                        mShakeListener.start();
                                    }
                                }
                            },1000);
                        }

                    }
                }
            }
        });      
        processgic();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            if (pop != null && pop.isShowing()) {
                fr_ispop.setVisibility(View.GONE);
                pop.dismiss();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    PopupWindow pop;
    private View inflate;
    /**
     * Builds the popup once and reuses it, so later calls only update the award text and show it
     * again. The view lookups and click listeners are set up only on that first call. Every
     * dismiss path also hides fr_ispop, the overlay shown behind the popup.
     */
    public void popuwin(String hh) {
        if (pop == null) {
            inflate = getLayoutInflater().inflate(R.layout.yao_yi_yao_popu, null);

            RelativeLayout rl_zong = (RelativeLayout) inflate.findViewById(R.id.rl_zong);
            ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
            huoqu_tv = (TextView) inflate.findViewById(R.id.huoqu_tv);
            Button but_chakan = (Button) inflate.findViewById(R.id.but_chakan);
            Button but_continue = (Button) inflate.findViewById(R.id.but_continue);
            // Opens MineFuliAct and then dismisses the popup if it is still showing.
            but_chakan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(DrataNor.this, MineFuliAct.class));
                    if (pop != null && pop.isShowing()) {
                        fr_ispop.setVisibility(View.GONE);
                        pop.dismiss();
                    }
                }
            });
             WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
             int width1 = wm.getDefaultDisplay().getWidth();
           // The size follows the screen width in pixels: a 1080 px screen gives 1080 - 192 = 888
           // px wide and 1080 / 0.95 = 1136 px tall after truncation.
           pop = new PopupWindow(inflate, width1-96*2, (int) (width1 / 0.95));
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pop != null) {
                        fr_ispop.setVisibility(View.GONE);

                        pop.dismiss();
                    }

                }
            });
            but_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pop != null) {
                        fr_ispop.setVisibility(View.GONE);

                        pop.dismiss();
                    }



                }
            });

        }
        // huoqu_tv is assigned only inside the creation block above, so the popup must have been
        // built, which this method guarantees, before the text is set.
        fr_ispop.setVisibility(View.VISIBLE);
        huoqu_tv.setText(hh);
        pop.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }

    /**
     * Text view inside the popup that shows the award string passed to popuwin.
     */
    private TextView huoqu_tv;
    /**
     * Overlay made visible while the popup is up and hidden on each dismiss path.
     */
    FrameLayout fr_ispop;

    protected void onResume() {
        super.onResume();
        isStop=false;



    }

    protected void onStop() {
        super.onStop();
        isStop = true;




    }
    /**
     * what == 0 shows the two shake images and hides the countdown, message and user count. Any
     * other value reverses that. In the reverse case the countdown banner comes back only if
     * miao_tv holds a non-empty value other than "00", so a finished or unstarted countdown stays
     * hidden.
     */
    Handler hh = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                iv_shang.setVisibility(View.VISIBLE);
                rl11.setVisibility(View.INVISIBLE);
                message_tv.setVisibility(View.GONE);
                count_pepole1.setVisibility(View.GONE);
                iv_xia.setVisibility(View.VISIBLE);

            } else {
                iv_shang.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(miao_tv.getText().toString())&&!miao_tv.getText().toString().equals("00")){
                    rl11.setVisibility(View.VISIBLE);
                }

                message_tv.setVisibility(View.VISIBLE);
                count_pepole1.setVisibility(View.VISIBLE);
                iv_xia.setVisibility(View.GONE);


            }
        }

        ;
    };
TextView timerText;
    TextView txt_title;
    TextView count_pepole1;
TextView message_tv;
RelativeLayout zhengti_buju;
    /**
     * Sends the entry request with the match id when the entry endpoint and stored user id are
     * non-empty. Unlike the shake request it needs no uid, and its reply goes to parse rather than
     * parse1.
     */
    private void processgic() {
        if (!TextUtils.isEmpty(Constant.COME_IN_DRATANOR) && !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(DrataNor.this))) {
            final HashMap<String, String> map2 = new HashMap<String, String>();
            map2.put("matchId", AppDetailFragment.matchId + "");
            Handler gg=new Handler();
            gg.postAtTime(new Runnable() {
                @Override
                public void run() {
                    OkHttpUtils.post().url(Constant.COME_IN_DRATANOR).params(map2).headers(Headers.getHeader()).build().connTimeOut(100000).execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            parse(response);
                        }
                    });
                }
            },200);
        }
    }

    /**
     * On code 100 with a non-null title, shows the title and online-user count. A non-zero
     * leaveTime makes the countdown banner visible, marks a countdown as running and starts a
     * timer that ticks every 100 ms. Any other code shows the server's msg as a toast.
     */
    private void parse(String response) {
        BaseDataBean parseDataObject = JsonUtil.parseDataObject(response, DrataNorBean.class);
         if (parseDataObject.code == 100) {
             DrataNorBean data = (DrataNorBean) parseDataObject.data;
             // The isEmpty check keeps the existing text when the title is an empty string, though
             // the count and countdown below are still applied.
             if (data.title != null) {
                 if (data.title != null && !TextUtils.isEmpty(data.title)) {
                     message_tv.setText(data.title);
                 }
                 count_pepole1.setText(data.tvOnLineUserNum + "位球迷正在摇一摇");
                 if (data.leaveTime != 0) {
                     rl11.setVisibility(View.VISIBLE);
                     isShakeStop=true;
                     new MyCountDownTimer(new Long(data.leaveTime), 100).start();
                 } else {
                     rl11.setVisibility(View.INVISIBLE);
                 }
             }
         }else{
             Toast.makeText(DrataNor.this,  parseDataObject.msg, Toast.LENGTH_SHORT).show();
         }

    }

    /**
     * Splits a duration in milliseconds into zero-padded hours, minutes, seconds and tenths of a second.
     *
     * @param time
     * @return
     */
    public static List<String> FormatMiss(long time) {

        String hh, mi, ss, ms1;

        // Each unit takes the remainder of the larger unit and then divides. For 65432 ms: hour 0
        // gives "00", minute 65432 / 60000 = 1 gives "01", second 5432 / 1000 = 5 gives "05", and
        // tenths 432 / 100 = 4.
        long hour = time / (60 * 60 * 1000);
        hh = hour > 9 ? (hour + "") : ("0" + hour);

        long minute = time % (60 * 60 * 1000) / (60 * 1000);
        mi = minute > 9 ? (minute + "") : ("0" + minute);

        long second = time % (60 * 60 * 1000) % (60 * 1000) / 1000;
        ss = second > 9 ? (second + "") : ("0" + second);

        // The value here is always 0 to 9 because it is taken modulo 1000 and divided by 100, so
        // the length check below always pads it. In the 65432 example it becomes "04".
        long ms = time % (60 * 60 * 1000) % (60 * 1000) % 1000 / 100;
        List<String> stringList = new ArrayList<>();

        stringList.add(hh);
        stringList.add(mi);
        stringList.add(ss);
        if (("" + ms).length() < 2) {
            ms1 = "" + "0" + ms;
        } else {
            ms1 = "" + ms;
        }

        stringList.add(ms1);
        return stringList;
    }

    /**
     * Handles the reply to a shake. It always updates the online count and the message, appending
     * the award to the title when there is one. It starts a countdown only if none is showing: the
     * banner is invisible, miao_tv is empty (as onFinish leaves it) and more than 100 ms remain.
     * The popup opens only when the award is non-empty and a countdown is running.
     */
    private void parse1(String response) {
        BaseDataBean parseDataObject = JsonUtil.parseDataObject(response, DrataNorBean.class);
        if (parseDataObject.code == 100) {
            DrataNorBean data = (DrataNorBean) parseDataObject.data;
            if (data.title != null) {
                count_pepole1.setText(data.tvOnLineUserNum + "位球迷正在摇一摇");
                if (data.award != null) {
                    message_tv.setText(data.title + data.award);
                } else {
                    message_tv.setText(data.title);
                }
                // Both conditions matter: the banner is also hidden while the last 100 ms tick, so
                // an empty miao_tv is what shows a previous timer has finished.
                if (rl11.getVisibility() == View.INVISIBLE) {
                    if (miao_tv != null && TextUtils.isEmpty(miao_tv.getText().toString()) && data.leaveTime > 100) {
                        isShakeStop=true;
                        rl11.setVisibility(View.VISIBLE);
                        new MyCountDownTimer(new Long(data.leaveTime), 100).start();
                    }
                }
                if (data.award != null && !TextUtils.isEmpty(data.award) && isShakeStop) {
                    popuwin(data.award);
                }
            }
        }else{
            Toast.makeText(DrataNor.this,  parseDataObject.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drives the countdown banner. Each tick writes minutes, seconds and tenths from FormatMiss
     * into three text views; the hour part is not shown. A finish reopens the way for a new
     * countdown.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            List<String> list = FormatMiss(millisUntilFinished);
            fen_tv.setText(list.get(1));
            miao_tv.setText(list.get(2));
            haomiao_tv.setText(list.get(3));
            // Hides the banner once the display reads 00:00 with tenths "01", meaning 100 to 199
            // ms remain, so it disappears before the final tick.
            if (list.get(2).equals("00") && list.get(1).equals("00") && (list.get(3).equals("01"))) {
                rl11.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onFinish() {
            // Clearing isShakeStop stops awards from opening the popup. Emptying miao_tv lets
            // parse1 start a fresh countdown and keeps hh from showing the banner again.
            isShakeStop=false;
            Log.d("onFinish", "jjjjj");
            miao_tv.setText("");
        }

    }

    TextView fen_tv,miao_tv,haomiao_tv;
    ImageView iv_shang, iv_xia;

/**
 * Countdown banner container whose visibility parse, parse1, hh and the timer all set.
 */
RelativeLayout rl11;

    /**
     * True while a countdown started by parse or parse1 is running; parse1 opens the award popup
     * only while it is set.
     */
    private boolean isShakeStop = false;
    /**
     * Set in onDestroy so the delayed restore step in onShake does not restart the shake listener.
     */
    private boolean isDestroy = false;
    /**
     * Set false by the delayed restore step at the end of every handled shake.
     */
    public static Boolean isExcuYao = true;

    /**
     * Plays a split effect on the two image halves. The upper half shifts up by half its own
     * height over 500 ms, then a matching down shift starts at 500 ms. The lower half does the
     * mirror image. Both sets span the same 1000 ms as the restore delay in onShake.
     */
    public void startAnim() {
        AnimationSet animup = new AnimationSet(true);
        TranslateAnimation mytranslateanimup0 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.5f);
        mytranslateanimup0.setDuration(500);
        TranslateAnimation mytranslateanimup1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mytranslateanimup1.setDuration(500);
        mytranslateanimup1.setStartOffset(500);
        animup.addAnimation(mytranslateanimup0);
        animup.addAnimation(mytranslateanimup1);


        AnimationSet animdown = new AnimationSet(true);
        TranslateAnimation mytranslateanimdown0 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mytranslateanimdown0.setDuration(500);

        TranslateAnimation mytranslateanimdown1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.5f);
        mytranslateanimdown1.setDuration(500);
        mytranslateanimdown1.setStartOffset(500);
        animdown.addAnimation(mytranslateanimdown0);
        animdown.addAnimation(mytranslateanimdown1);
        mImgUp.startAnimation(animup);
        mImgDn.startAnimation(animdown);
    }


    public void startVibrato(){
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Scales playback to the current media volume as a fraction of its maximum; a media volume
        // of 7 out of 15 plays at about 0.47.
        float streamVolume = (float) mgr.getStreamVolume(AudioManager.STREAM_MUSIC) / mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
       int hha11= soundPooll.play(musicId.get(1), streamVolume,streamVolume, 1, 0, 1);
        soundPooll.setVolume(hha11, streamVolume, streamVolume);
        // The pattern alternates off and on times: wait 500 ms, vibrate 200 ms, wait 500 ms,
        // vibrate 200 ms. The -1 means it plays once without repeating, and the delayed step in
        // onShake cancels it after 1000 ms.
        mVibrator.vibrate( new long[]{500,200,500,200}, -1);
    }

    public void shake_activity_back(View v){
        finish();
    }

    public void linshi(View v){
        startAnim();
    }


    @Override
    protected void onDestroy(){
        super.onDestroy();
        unregisterReceiver(mBatInfoReceiver);
        isDestroy = true;
        if(mShakeListener != null){
            mShakeListener.stop();
        }
        if (soundPooll != null) {
            soundPooll.release();
        }

    }
}
