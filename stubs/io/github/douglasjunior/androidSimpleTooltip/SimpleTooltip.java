// Replacement for android-simple-tooltip (douglasjunior; no registry here serves it), the members
// SnackbarHelper calls: a PopupWindow with the text in a TextView, shown below the anchor view.
// The code names the members by short letters: anchorView, text, build, show, isShowing and
// dismiss are plain from their use; animationDuration, dismissOnInsideTouch/OutsideTouch, modal and
// textColor are the library's members that fit the arguments passed. Four (S, N, P, O) match no
// member of the published library (the app's copy was altered), so they keep their short names
// and only record their flags here.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class SimpleTooltip {
    private final PopupWindow popup;
    private final View anchorView;

    private SimpleTooltip(Builder builder) {
        anchorView = builder.anchorView;
        TextView textView = new TextView(builder.context);
        textView.setText(builder.text);
        textView.setPadding(24, 16, 24, 16);
        textView.setBackgroundColor(Color.DKGRAY);
        textView.setTextColor(builder.textColorRes != 0
                ? ContextCompat.getColor(builder.context, builder.textColorRes) : Color.WHITE);
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch && !builder.modal);
        popup.setFocusable(builder.modal);
        if (builder.dismissOnInsideTouch) {
            textView.setOnClickListener(v -> dismiss());
        }
    }

    public void show() {
        if (anchorView != null && anchorView.getWindowToken() != null) {
            popup.showAsDropDown(anchorView);
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int textColorRes;
        private long animationDuration;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean modal;
        private boolean s;
        private boolean n;
        private boolean p;
        private boolean o;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /** The code passes a colour resource. */
        public Builder textColor(int textColor) {
            this.textColorRes = textColor;
            return this;
        }

        public Builder animationDuration(long animationDuration) {
            this.animationDuration = animationDuration;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder S(boolean value) {
            this.s = value;
            return this;
        }

        public Builder N(boolean value) {
            this.n = value;
            return this;
        }

        public Builder P(boolean value) {
            this.p = value;
            return this;
        }

        public Builder O() {
            this.o = true;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
