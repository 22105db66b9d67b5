/*
 * Refreshes MyfontActivity's font list in response to messages whose obj carries a font URL. All
 * handling runs while holding FontMaster.lock. Code 1025 refreshes the adapter only when that
 * font's row is on screen, 1026 always refreshes, and other codes do nothing.
 */
package com.brinotro.fontmaster.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.entity.LocalFont;

final class MyfontActivityHandler extends Handler {

    private MyfontActivity activity;
    MyfontActivityHandler(MyfontActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        synchronized (FontMaster.lock) {
            super.handleMessage(msg);
            // msg.obj must be a String for every message, since this lookup runs before the
            // switch, even for 1026.
            int index = LocalFont.getIndexInMyFontByUrl((String) msg.obj);
            switch (msg.what) {
            case 1025:
                // The upper bound is first visible plus child count, inclusive: with row 10 first
                // and 5 children, indexes 10 to 15 trigger a refresh.
                if (index >= this.activity.fontList
                        .getFirstVisiblePosition()
                        && index <= this.activity.fontList
                                .getFirstVisiblePosition()
                                + this.activity.fontList.getChildCount()) {
                    this.activity.fontAdapter.notifyDataSetChanged();
                }
                break;
            case 1026:
                this.activity.fontAdapter.notifyDataSetChanged();
                break;
            default:
                break;
            }
        }
    }

}
