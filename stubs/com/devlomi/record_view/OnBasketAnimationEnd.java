// Replacement for record-view's OnBasketAnimationEnd.
package com.devlomi.record_view;

public interface OnBasketAnimationEnd {
    void onAnimationEnd();
}
