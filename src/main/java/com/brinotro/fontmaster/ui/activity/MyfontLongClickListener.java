package com.brinotro.fontmaster.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brinotro.fontmaster.FontMaster;

/**
 * Displays dialog when a font is long-clicked.
 */
final class MyfontLongClickListener implements AdapterView.OnItemLongClickListener {

    /** Parent activity */
    private MyfontActivity activity;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    MyfontLongClickListener(MyfontActivity activity) {
        this.activity = activity;
    }

    /**
     * Displays dialog for selected downloaded font.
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
        MyfontActivity.showFontDialog(this.activity, position, FontMaster.myFonts);
        // Returning false leaves the long click unconsumed by this listener.
        return false;
    }

}
