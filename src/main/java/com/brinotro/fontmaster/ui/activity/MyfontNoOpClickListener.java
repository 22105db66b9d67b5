/*
 * Dialog click listener that ignores its activity and every click.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.DialogInterface;

final class MyfontNoOpClickListener implements DialogInterface.OnClickListener {
    MyfontNoOpClickListener(MyfontActivity activity) {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
