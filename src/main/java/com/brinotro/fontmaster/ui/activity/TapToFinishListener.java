package com.brinotro.fontmaster.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Click to go back.
 */
final class TapToFinishListener implements View.OnTouchListener {

    /** Parent activity */
    private FontCompareActivity activity;
    /** To determine if user is clicking */
    private float downX, downY, moveX, moveY;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    TapToFinishListener(FontCompareActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles click events.
     * 
     * @param v touched view
     * @param e event
     * @return always false
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        // Masking strips the pointer index bits, so only the base action code is compared.
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            this.downX = e.getX();
            this.downY = e.getY();
            // A press arms the tap; any later move away from the press point disarms it, so only a
            // still tap finishes the activity.
            this.activity.tapping = true;
            break;
        case MotionEvent.ACTION_UP:
            if (this.activity.tapping) {
                this.activity.finish();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            this.moveX = e.getX();
            this.moveY = e.getY();
            // Exact float comparison: any change in either coordinate, however small, counts as
            // movement.
            if (this.downX != this.moveX || this.downY != this.moveY) {
                this.activity.tapping = false;
            }
            break;
        default:
            break;
        }
        // Returning false leaves the event unconsumed.
        return false;
    }

}
