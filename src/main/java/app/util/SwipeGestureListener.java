/*
 * Turns touches on a view into swipe and tap callbacks by feeding every event to a GestureDetector
 * whose inner listener classifies flings. Subclasses override the onSwipe and onTap hooks to
 * react.
 */
package app.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeGestureListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    public SwipeGestureListener(Context context) {
        gestureDetector = new GestureDetector(context, new FlingListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * The left and right hooks are empty by default.
     */
    public void onSwipeRight(){}

    public void onSwipeLeft(){}

    public void onSwipeUp() {
        throw null;
    }

    public void onSwipeDown() {
        throw null;
    }

    public void onTap() {
        throw null;
    }


    private final class FlingListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            // Any exception inside, such as from a null start event, is printed and the fling
            // returns false.
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger axis decides direction; equal distances go to the vertical branch.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // Both distance and velocity must exceed 60; e.g. diffX 100, diffY 30 and
                    // velocityX 200 give a right swipe, while diffX -50 gives none.
                    if (Math.abs(diffX) > 60 && Math.abs(velocityX) > 60) {
                        if (diffX > 0) {
                            onSwipeRight();
                            result = true;
                        } else {
                            onSwipeLeft();
                            result = true;
                        }
                    }
                }else {
                    if (Math.abs(diffY) > 60 && Math.abs(velocityY) > 60) {
                        if (diffY > 0) {
                            onSwipeDown();
                            result = true;
                        } else {
                            onSwipeUp();
                            result = true;
                        }
                    }
                }
            } catch (Exception e) {e.printStackTrace(); }
            return result;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector go on to report the fling for that gesture.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onTap();
            return super.onSingleTapConfirmed(e);
        }
    }


}
