/*
 * Shows a running match-minute clock in a TextView, prefixed by a half label for match step 1 or
 * 3. A Timer ticks every 60 seconds off the UI thread and posts the work to the Activity's UI
 * thread, where the count advances only while flag is 1 and OnFinishedListener is called on each
 * tick once the half's limit is passed. The Timer is cancelled on detach and rebuilt on reattach.
 */
package com.cyritro.sport.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyritro.sport.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountUpView extends TextView {

    private long mMills;
    private TimerTask mTask;
    private OnFinishedListener mFinishedListener;
    private Timer mTimer = new Timer();


    public void setOnFinishedListener(OnFinishedListener finishedListener) {
        this.mFinishedListener = finishedListener;
    }

    public interface OnFinishedListener {
        void onFinished();
    }

    public CountUpView(Context context) {
        this(context, null);
    }

    public CountUpView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setMills(long mills) {
        this.mMills = mills;


        postInvalidate();

    }
    private int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }
    private int matchStep;
    /**
     * Sets the minute and match step and shows them at once; steps other than 1 and 3 leave the
     * text unchanged.
     */
    public void setMills(int mills,int matchStep) {

        this.mMills = mills;
        this.matchStep=matchStep;
        if (this.matchStep==1) {
            setText("上半场"+mills+"\'");
        }else if (this.matchStep==3){
            setText("下半场"+mills+"\'");
        }
        postInvalidate();
    }

    public CountUpView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // Reads index 0 of the CountDownView attributes as the starting minute, defaulting to 0.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CountDownView);

        try {
            mMills = a.getInt(0, 0);
        } finally {
            a.recycle();
        }

        // ticks once a minute, counting the match minutes up
        mTask = new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread through the context cast to Activity; a tick
                        // changes nothing unless flag is 1.
                        if (flag != 1) {
                            return;
                        }
                        // Step 1 stops counting after 45 and step 3 after 90: at 45 the text shows
                        // 45'+ and the count becomes 46, so the next tick goes to the listener,
                        // which is then called on every later tick.
                        if (!(mMills>45&&matchStep==1||mMills>90&&matchStep==3)){
                            if (matchStep==1){
                                if (mMills ==45){
                                    setText("上半场" +  mMills+"\'+");
                                }else {
                                    setText("上半场"+ mMills+"\'");
                                }
                            }else if (matchStep==3){
                                if (mMills == 90){
                                    setText("下半场" +  mMills+"\'+");
                                }else {
                                    setText("下半场"+ mMills+"\'");
                                }
                            }
                            mMills++;
                        }else {
                            if (mFinishedListener != null) {
                                mFinishedListener.onFinished();
                            }

                        }
                    }
                });
            }
        };

        // First tick after 1 second, then every 60 seconds.
        mTimer.schedule(mTask, 1000, 60000);


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after a detach has cancelled the timer; mTask is wrapped in a new TimerTask because
        // a TimerTask already scheduled cannot be scheduled again.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTask.run();
                }
            }, 1000, 60000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }

    private String formatTime(long mills) {
        // Splits milliseconds into zero-padded two-digit fields, e.g. 90061000 gives
        // 01天01小时01分钟01秒.
        long days = mills / (60 * 60 * 24 * 1000);
        long hours = (mills % (60 * 60 * 24 * 1000)) / (60 * 60 * 1000);
        long minutes = (mills % (60 * 60 * 1000)) / (60 * 1000);
        long seconds = (mills % (60 * 1000)) / 1000;

        StringBuilder builder = new StringBuilder();

        return builder
                .append((days < 10) ? "0" + days : "" + days)
                .append("天")
                .append((hours < 10) ? "0" + hours : "" + hours)
                .append("小时")
                .append((minutes < 10) ? "0" + minutes : "" + minutes)
                .append("分钟")
                .append((seconds % 60 < 10) ? "0" + seconds % 60 : "" + seconds % 60)
                .append("秒")
                .toString();
    }

}
