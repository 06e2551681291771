// Replacement for record-view's OnRecordListener (com.devlomi.record_view, the fork the app uses).
package com.devlomi.record_view;

public interface OnRecordListener {
    void onStart();

    void onCancel();

    void onFinish(long recordTime, boolean limitReached);

    void onLessThanSecond();

    void onLock();
}
