// Stand-in for LiveEventBus (support-library era): keyed channels whose observers get what is posted after they observe.
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final Map<String, Observable<Object>> CHANNELS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LiveEventBus() {
    }

    public static Observable<Object> get(String key) {
        return get(key, Object.class);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        Observable<Object> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Observable<>();
            CHANNELS.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    public static class Observable<T> {
        // Each post is numbered so that an observer is not handed what was posted before it came.
        private final MutableLiveData<Object[]> data = new MutableLiveData<>();
        private int posted;

        public void post(final T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                data.setValue(new Object[]{++posted, value});
            } else {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        post(value);
                    }
                });
            }
        }

        /** Delivers on the main thread while the owner is at least started; ends when it is destroyed. */
        public void observe(LifecycleOwner owner, final Observer<T> observer) {
            final int since = posted;
            data.observe(owner, new Observer<Object[]>() {
                @Override
                @SuppressWarnings("unchecked")
                public void onChanged(@Nullable Object[] event) {
                    if (event != null && (Integer) event[0] > since) {
                        observer.onChanged((T) event[1]);
                    }
                }
            });
        }
    }
}
