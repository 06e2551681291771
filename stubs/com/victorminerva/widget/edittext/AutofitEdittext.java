// Replacement for AutofitEdittext (not served): an EditText that shrinks its text size (down to
// 8sp) until the text fits its width, and grows back to the size it was given.
package com.victorminerva.widget.edittext;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class AutofitEdittext extends AppCompatEditText {
    private float maxTextSize;
    private boolean fitting;

    public AutofitEdittext(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutofitEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        if (fitting || maxTextSize <= 0) return;
        int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) return;
        fitting = true;
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        TextPaint measure = new TextPaint(getPaint());
        float size = maxTextSize;
        String text = getText() == null ? "" : getText().toString();
        measure.setTextSize(size);
        while (size > min && measure.measureText(text) > available) {
            size -= 1;
            measure.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        fitting = false;
    }
}
