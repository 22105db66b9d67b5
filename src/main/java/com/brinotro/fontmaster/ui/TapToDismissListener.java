/*
 * Follows one touch gesture and keeps the down position. A move to any other point clears the flag
 * shared through host, and the up event then decides whether to close the activity.
 */
package com.brinotro.fontmaster.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finishes the host activity on a tap, meaning a press released without moving; host.tapping
 * carries that flag between events.
 */
final class TapToDismissListener implements View.OnTouchListener {

    private float downX, downY;
    private float moveX, moveY;
    private FontPreviewTask host;

    TapToDismissListener(FontPreviewTask host){
        this.host=host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                host.tapping = true;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                // The floats are compared exactly, so even a one-pixel drift cancels the tap, for
                // example a down at (10,10) followed by a move to (10,11).
                if (downX != moveX || downY != moveY) {
                    host.tapping = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (host.tapping) {
                    ((Activity) host.context).finish();
                }
                break;
        }
        // Returning false passes each event on to the view's own onTouchEvent. MOVE and UP reach
        // this listener only if that view takes the DOWN.
        return false;
    }

}
