package com.brinotro.fontmaster.ui.activity;

import android.widget.CompoundButton;

final class MyfontCheckedChangeListener implements
        CompoundButton.OnCheckedChangeListener {
    private MyfontActivity activity;

    MyfontCheckedChangeListener(MyfontActivity activity) {
        this.activity = activity;
    }

    /**
     * The delete listener reads deleteFiles to decide whether the font's files are removed too.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        this.activity.deleteFiles = isChecked;
    }
}
