// Replacement for record-view's RecordView (the fork's VoiceTaskRecorderView, not served): keeps a
// recording's time with the counter view the app hands it, and reports to its OnRecordListener:
// start on press, cancel when the finger slides left past the cancel bounds (then the basket
// animation end), less-than-a-second or finish on release, finish with the limit reached when the
// time limit passes.
package com.devlomi.record_view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VoiceTaskRecorderView extends FrameLayout {
    private ImageView micView;
    private ImageView basketImg;
    private Chronometer counter;
    /**
     * onLock is never called here, as no slide-to-lock gesture is handled; the library calls it
     * when the user locks the recording.
     */
    private OnRecordListener recordListener;
    private OnBasketAnimationEnd basketListener;
    private boolean growingAnimation = true;
    private float cancelBounds = 8f;
    private long timeLimit = -1;
    private long startTime;
    private float startX;
    private boolean recording;
    private final Runnable limitReached = () -> finish(true);

    public VoiceTaskRecorderView(Context context) {
        super(context);
    }

    public VoiceTaskRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMicView(ImageView micView) {
        this.micView = micView;
    }

    public void setBasketImg(ImageView basketImg) {
        this.basketImg = basketImg;
    }

    public void setCounterTextView(Chronometer counter) {
        this.counter = counter;
    }

    /**
     * The flag is stored but nothing reads it, so the button never grows on press here; the
     * library scales the record button up when this is enabled.
     */
    public void setRecordButtonGrowingAnimationEnabled(boolean enabled) {
        growingAnimation = enabled;
    }

    /** Distance in dp the finger must slide left to cancel. */
    public void setCancelBounds(float cancelBounds) {
        this.cancelBounds = cancelBounds;
    }

    public void setTimeLimit(long millis) {
        timeLimit = millis;
    }

    public void setOnRecordListener(OnRecordListener listener) {
        recordListener = listener;
    }

    public void setOnBasketAnimationEndListener(OnBasketAnimationEnd listener) {
        basketListener = listener;
    }

    public void onActionDown(FloatingRecordButton recordButton, MotionEvent motionEvent) {
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        startX = motionEvent == null ? recordButton.getX() : motionEvent.getRawX();
        if (micView != null) micView.setVisibility(View.VISIBLE);
        if (counter != null) {
            counter.setVisibility(View.VISIBLE);
            counter.setBase(startTime);
            counter.start();
        }
        if (timeLimit > 0) postDelayed(limitReached, timeLimit);
        if (recordListener != null) recordListener.onStart();
    }

    void onActionMove(FloatingRecordButton recordButton, MotionEvent motionEvent) {
        if (!recording) return;
        float slid = startX - motionEvent.getRawX();
        if (slid > cancelBounds * getResources().getDisplayMetrics().density) {
            stop();
            if (recordListener != null) recordListener.onCancel();
            // The basket is only made visible and its listener told at once; the library plays the
            // basket animation first and calls the listener when it ends.
            if (basketImg != null) basketImg.setVisibility(View.VISIBLE);
            if (basketListener != null) basketListener.onAnimationEnd();
        }
    }

    void onActionUp(FloatingRecordButton recordButton) {
        if (recording) finish(false);
    }

    private void finish(boolean limit) {
        if (!recording) return;
        long time = limit ? timeLimit : SystemClock.elapsedRealtime() - startTime;
        stop();
        if (recordListener == null) return;
        if (!limit && time < 1000) {
            recordListener.onLessThanSecond();
        } else {
            recordListener.onFinish(time, limit);
        }
    }

    private void stop() {
        recording = false;
        removeCallbacks(limitReached);
        if (counter != null) counter.stop();
    }
}
