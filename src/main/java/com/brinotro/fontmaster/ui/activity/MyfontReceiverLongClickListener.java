package com.brinotro.fontmaster.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brinotro.fontmaster.FontMaster;

/**
 * Displays pop up when a font is long-clicked.
 */
final class MyfontReceiverLongClickListener implements AdapterView.OnItemLongClickListener {

    /** Parent receiver */
    private MyfontReceiver receiver;

    /**
     * Constructor.
     * 
     * @param receiver parent receiver
     */
    MyfontReceiverLongClickListener(MyfontReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Displays dialog for selected font.
     * 
     * @param parent ignored
     * @param view ignored
     * @param position index of font to detail
     * @param id ignored
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes FontMaster.myFonts directly, so the list rows must be in the same order
        // as myFonts.
        MyfontActivity.showFontDialog(this.receiver.activity, position, FontMaster.myFonts);
        // Returning false leaves the long click unconsumed by this listener.
        return false;
    }

}
