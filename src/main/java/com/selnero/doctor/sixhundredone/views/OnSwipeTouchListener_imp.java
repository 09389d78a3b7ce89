/*
 * Feeds every touch on the view to a GestureDetector built once in the constructor, whose listener
 * turns a finished tap into onClick and a fling that ends more than 100 pixels left of, or above,
 * its start into onSwipeLeft or onSwipeUp. The three hooks do nothing here, so a subclass
 * overrides the ones it needs.
 */
package com.selnero.doctor.sixhundredone.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on a view into a tap or a left or upward swipe; subclasses override the ones they
 * handle.
 */
public class OnSwipeTouchListener_imp implements View.OnTouchListener {
    private static final int SWIPE_DISTANCE = 100;
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener_imp(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event lets onTouch report the gesture as handled, so
                // the view keeps getting the rest of it and the tap or fling can be seen.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClick();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Without the starting event there is no distance to measure, so the fling is left
                // unhandled.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The longer axis picks the direction, and the move must pass 100 the negative
                // way: dx = -150, dy = 40 is a left swipe, while dx = 150 or dx = -80 calls
                // nothing but still returns true.
                if (Math.abs(dx) > Math.abs(dy) && dx < -SWIPE_DISTANCE) {
                    onSwipeLeft();
                } else if (Math.abs(dy) > Math.abs(dx) && dy < -SWIPE_DISTANCE) {
                    onSwipeUp();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onClick() {
    }
}
