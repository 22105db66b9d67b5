/*
 * Long-pressing a font row opens MyfontActivity's font dialog for that position and list.
 */
package com.brinotro.fontmaster.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class MyfontItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    private MyfontActivity activity;
    private final List files;

    MyfontItemLongClickListener(MyfontActivity activity, List files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
        MyfontActivity.showFontDialog(this.activity, position, files);
        // false reports the long press as not consumed.
        return false;
    }
}
