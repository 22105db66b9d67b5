/*
 * Deletes the font at position in files when its dialog button is pressed. It cancels any download
 * of that font, removes its files when the activity's deleteFiles flag is set, drops it from the
 * saved font list, refreshes the adapter, removes the download task and broadcasts
 * FONT_FONT_DELETE.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.DialogInterface;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.entity.LocalFont;
import com.brinotro.fontmaster.request.FontDownloadRequest;
import com.brinotro.fontmaster.system.FontDownloadManager;
import com.brinotro.fontmaster.system.FontPackageManager;
import com.brinotro.fontmaster.system.FontStorage;

import java.io.File;
import java.util.List;

final class MyfontDeleteClickListener implements DialogInterface.OnClickListener {
    private MyfontActivity activity;
    private final List files;
    private final int position;

    MyfontDeleteClickListener(MyfontActivity activity, List files, int position) {
        this.activity = activity;
        this.files = files;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Read before deleteMyFontByPostion, after which position may refer to another entry or
        // none.
        FontInfo fontInfo = ((LocalFont) files.get(position)).info;
        String qUrl = FontDownloadRequest.buildUrl(fontInfo.id);
        FontDownloadManager.getInstance().cancelFont(qUrl);
        // Without the flag only the list entry is removed; the files stay on disk.
        if (activity.deleteFiles) {
            // Up to three files are removed, each only if it exists: the package file, the preview
            // file and the file at the app path resolved by FontPackageManager.
            String fontPkgFilename = FontStorage.getPackageDir() + File.separator
                    + fontInfo.getFontFilename();
            File file = new File(fontPkgFilename);
            if (file.exists()) {
                file.delete();
            }
            file = new File(FontStorage
                    .getPreviewPath(fontInfo));
            if (file.exists()) {
                file.delete();
            }
            file = new File(FontStorage.getAppFilePath(FontPackageManager
                    .resolveFontFile(fontInfo)));
            if (file.exists()) {
                file.delete();
            }
        }

        // Saved straight after removal so the deletion persists.
        LocalFont.deleteMyFontByPostion(position);
        LocalFont.saveMyFonts();
        activity.fontAdapter.notifyDataSetChanged();
        FontMaster
                .removeDownloadTask(FontDownloadRequest.buildUrl(fontInfo.id));
        FontMaster.broadcaster.sendAction("android.intent.action.FONT_FONT_DELETE");

    }
}
