// Stand-in for the Alivc live recorder: a camera/stream device that captures and sends nothing; it reports attach, start and detach events, in order, to the listeners and subscribers set.
package com.alibaba.livecloud.live;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Surface;

import com.alibaba.livecloud.event.AlivcEvent;
import com.alibaba.livecloud.event.AlivcEventResponse;
import com.alibaba.livecloud.event.AlivcEventSubscriber;

import java.util.Map;

public class AlivcMediaRecorder {
    private static final int EVENT_AUDIO_CAPTURE_SUCCESS = 1;
    private static final int EVENT_VIDEO_ENCODER_SUCCESS = 3;
    private static final int EVENT_INIT_DONE = 4;
    private static final int CONNECTION_START = 1;
    private static final int CONNECTION_ESTABLISHED = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<AlivcEventResponse> subscribers = new SparseArray<>();
    private OnRecordStatusListener statusListener;
    private OnNetworkStatusListener networkListener;
    private OnLiveRecordErrorListener errorListener;
    private Surface surface;
    private int cameraFacing;
    private int flags;
    private int previewWidth;
    private int previewHeight;
    private float zoom = 1f;
    private String pushUrl;

    public void init(Context context) {
    }

    public void setOnRecordStatusListener(OnRecordStatusListener l) {
        statusListener = l;
    }

    public void setOnNetworkStatusListener(OnNetworkStatusListener l) {
        networkListener = l;
    }

    /**
     * The error listener is stored but never called in this stub, so no recording error ever
     * reaches the app.
     */
    public void setOnRecordErrorListener(OnLiveRecordErrorListener l) {
        errorListener = l;
    }

    public void subscribeEvent(AlivcEventSubscriber subscriber) {
        subscribers.put(subscriber.getEventType(), subscriber.getResponse());
    }

    public void unSubscribeEvent(int eventType) {
        subscribers.remove(eventType);
    }

    /**
     * Setup always succeeds here. onDeviceAttachFailed and onIllegalOutputResolution are never
     * called, and the config keys other than camera-facing, and the surface, have no effect.
     */
    public void prepare(Map<String, Object> config, Surface surface) {
        this.surface = surface;
        Object facing = config.get("camera-facing");
        if (facing instanceof Integer) {
            cameraFacing = (Integer) facing;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onDeviceAttach();
                }
                fire(EVENT_INIT_DONE);
                if (statusListener != null) {
                    statusListener.onSessionAttach();
                }
            }
        });
    }

    public void startRecord(String url) {
        pushUrl = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (networkListener != null) {
                    networkListener.onConnectionStatusChange(CONNECTION_START);
                }
                fire(EVENT_AUDIO_CAPTURE_SUCCESS);
                fire(EVENT_VIDEO_ENCODER_SUCCESS);
                if (networkListener != null) {
                    networkListener.onConnectionStatusChange(CONNECTION_ESTABLISHED);
                }
            }
        });
    }

    /**
     * Here this only forgets the address. No network status change or event follows, while the SDK
     * stops pushing the stream.
     */
    public void stopRecord() {
        pushUrl = null;
    }

    public void reset() {
        pushUrl = null;
        surface = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onSessionDetach();
                }
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (statusListener != null) {
            statusListener.onDeviceDetach();
        }
        statusListener = null;
        networkListener = null;
        errorListener = null;
        subscribers.clear();
    }

    /** Switches between the back (0) and front (1) camera and returns the one now used. */
    public int switchCamera() {
        cameraFacing = cameraFacing == 0 ? 1 : 0;
        return cameraFacing;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void removeFlag(int flag) {
        flags &= ~flag;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setZoom(float scale) {
        zoom = scale;
    }

    public void focusing(float x, float y) {
    }

    private void fire(int eventType) {
        AlivcEventResponse response = subscribers.get(eventType);
        if (response != null) {
            response.onEvent(new AlivcEvent(eventType, new Bundle()));
        }
    }
}
