// Small replacement for loading-button-android's CircularProgressButton (not served by Maven
// Central): a button that, while loading, is disabled and shows no text, then shows its text again.
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CircularProgressButton extends AppCompatButton {
    private CharSequence savedText;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        if (savedText == null) savedText = getText();
        setText("");
        setEnabled(false);
    }

    public void revertAnimation() {
        if (savedText != null) setText(savedText);
        savedText = null;
        setEnabled(true);
    }

    public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
        setBackgroundColor(fillColor);
        revertAnimation();
    }
}
