// Replacement for record-view's record button (the fork's FloatingRecordButton, not served): a
// floating action button that, while listening for a record, passes its touches to the recorder
// panel: press starts, sliding left past the cancel bounds cancels, release finishes.
package com.devlomi.record_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FloatingRecordButton extends FloatingActionButton {
    private VoiceTaskRecorderView recordView;
    private boolean listenForRecord = true;

    public FloatingRecordButton(Context context) {
        super(context);
    }

    public FloatingRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordView(VoiceTaskRecorderView recordView) {
        this.recordView = recordView;
    }

    public void setListenForRecord(boolean listenForRecord) {
        this.listenForRecord = listenForRecord;
    }

    public boolean isListenForRecord() {
        return listenForRecord;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listenForRecord && recordView != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    recordView.onActionDown(this, event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    recordView.onActionMove(this, event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    recordView.onActionUp(this);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
