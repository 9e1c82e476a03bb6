/*
 * Touch listener that moves and resizes the view it is attached to, by changing its translation
 * and scale properties. With one pointer it adds the finger's raw screen movement to the
 * translation. With two or more it multiplies the scale by the ratio of the first two pointers'
 * distance to the previous distance.
 */
package com.jalvevio.photolabphotoeditorpro.photo.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on a view: one finger drags it, two fingers pinch to scale it.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // The starting distance is recorded when the second finger lands, so the first
                // pinch move compares against it.
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // Example: a span going from 100 to 120 multiplies the scale by 1.2. Both axes
                    // are scaled equally, so the aspect ratio is kept.
                    view.setScaleX(view.getScaleX() * span / lastSpan);
                    view.setScaleY(view.getScaleY() * span / lastSpan);
                    lastSpan = span;
                } else {
                    // ACTION_DOWN is not handled in the switch but still sets lastX and lastY
                    // below, so the first move starts from the touch point.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                break;
        }
        // Raw coordinates, since the view moves under the finger.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    private static float span(MotionEvent event) {
        // The distance between pointer indexes 0 and 1, in the view's local coordinates.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
