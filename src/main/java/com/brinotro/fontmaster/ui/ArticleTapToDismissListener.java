/*
 * Runs a small state machine for each touch sequence. Down remembers the start point and sets the
 * flag, a move to any other point clears it, and up finishes the activity only while the flag is
 * still set. For example, down at (10, 10), a move to (10, 11) and then up never finishes.
 * Secondary pointer actions match no case and change nothing, and host.context must be an Activity
 * or the cast on up throws.
 */
package com.brinotro.fontmaster.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Closes the host activity on a plain tap; the shared host.tapping flag records whether the press
 * stayed still.
 */
final class ArticleTapToDismissListener implements View.OnTouchListener {

    private float downX, downY;
    private float moveX, moveY;
    private FontPreviewTask host;

    ArticleTapToDismissListener(FontPreviewTask host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK removes pointer index bits before comparing actions.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                host.tapping = true;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                // Floats are compared exactly, so the slightest move cancels the finish.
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
        // The view still receives the event because this returns false.
        return false;
    }
}
