/*
 * Works the same way as the article listener. ACTION_DOWN stores the coordinates and sets
 * host.tapping, ACTION_MOVE clears it once the reported point differs, and ACTION_UP finishes the
 * activity only while it is still true. Down at (20, 5), a move to (20, 5) and then up still
 * finishes, since the point did not change. Pointer-down and pointer-up actions are ignored, and
 * the cast on up throws unless host.context is an Activity.
 */
package com.brinotro.fontmaster.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finishes the host activity when a press is released at the point where it went down; host.tapping
 * holds the tap state.
 */
final class SizeListTapToDismissListener implements View.OnTouchListener {

    private float downX, downY;
    private float moveX, moveY;
    private FontPreviewTask host;

    SizeListTapToDismissListener(FontPreviewTask host){
        this.host=host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The action is masked so pointer index bits do not affect the match.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                host.tapping = true;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                // Any change in position, however small, clears the flag and cancels the tap.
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
        // Returning false leaves the event to the view as well.
        return false;
    }

}
