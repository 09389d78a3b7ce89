package com.selnero.doctor.sixhundredone.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the touches on a view into a tap or a swipe to the left or upwards, for the row that
 * overrides those callbacks.
 */
public class OnSwipeTouchListener_imp implements View.OnTouchListener {
    private static final int SWIPE_DISTANCE = 100;
    private final GestureDetector detector;

    public OnSwipeTouchListener_imp(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClick();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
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
        return detector.onTouchEvent(event);
    }

    public void onClick() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }
}
