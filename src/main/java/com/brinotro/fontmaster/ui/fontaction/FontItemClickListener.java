/*
 * Handles clicks on a font item's button. On the details screen it applies an installed font after
 * confirmation, or cancels a queued or pending download and deletes its file. Otherwise it starts
 * a download: directly on Wi-Fi, after a warning dialog on other networks, and not at all without
 * a network. On the my-fonts screen it only applies or cancels. The listener is the shared hub for
 * its helpers: the confirm listener stores the progress dialog here, the progress listener reads
 * fontInfo and updates downloadingFont, and the result callbacks reach the handler through their
 * owner chains.
 */
package com.brinotro.fontmaster.ui.fontaction;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.entity.LocalFont;
import com.brinotro.fontmaster.request.FontDownloadRequest;
import com.brinotro.fontmaster.system.FontDownloadManager;
import com.brinotro.fontmaster.system.FontStorage;
import com.brinotro.fontmaster.ui.FontLoadTask;
import com.brinotro.fontmaster.util.NetworkUtil;

import java.io.File;

public final class FontItemClickListener implements View.OnClickListener {

    /**
     * Together with itemKind, selects the branch that onClick takes.
     */
    private ActivityKind activityKind;
    private FontItemKind itemKind;

    /**
     * Set only by the LocalFont constructor. The ACTIVITY_MYFONT branch of onClick reads it, so
     * that branch needs this constructor.
     */
    private LocalFont localFont;
    /**
     * The font that every branch acts on. It is taken from localFont.info when the LocalFont
     * constructor is used, and FontDownloadProgressListener reads its id, name and size.
     */
    FontInfo fontInfo;

    /**
     * The outermost parent Activity, used to build dialogs and look up strings.
     */
    Context context;
    /**
     * Set by ApplyFontConfirmListener and dismissed by ApplyFontResultCallback or FontItemHandler.
     * It stays null until an apply is confirmed, which is why the handler checks for null.
     */
    ProgressDialog progressDialog;
    /**
     * Created together with the listener, so it uses the Looper of the constructing thread. Reboot
     * results arrive here as what=0 messages.
     */
    Handler handler = new FontItemHandler(this);
    /**
     * The record whose downloadSize the progress listener updates. It is set in startDownload and
     * added to my fonts on completion.
     */
    LocalFont downloadingFont;

    public FontItemClickListener(Context context, FontInfo fontInfo, ActivityKind activityKind, FontItemKind itemKind) {
        this.context = context;
        // Walks up through embedded activities to the outermost parent so dialogs attach to a
        // top-level window. The context must be an Activity, or the cast throws.
        while (((Activity) this.context).getParent() != null) {
            this.context = ((Activity) this.context).getParent();
        }
        this.fontInfo = fontInfo;
        this.activityKind = activityKind;
        this.itemKind = itemKind;
    }
    
    public FontItemClickListener(Context context, LocalFont localFont, ActivityKind activityKind, FontItemKind itemKind) {
        this.context = context;
        while (((Activity) this.context).getParent() != null) {
            this.context = ((Activity) this.context).getParent();
        }
        this.localFont = localFont;
        this.activityKind = activityKind;
        this.itemKind = itemKind;
        // Both constructors leave fontInfo set, so the code below can use it whichever constructor
        // ran.
        fontInfo = this.localFont.info;
    }
    
    /**
     * Written by FontDownloadProgressListener on each progress call. It is true only when that
     * call stored a new 5 percent step.
     */
    boolean progressSignificant = false;

    /**
     * Starts downloading fontInfo. DownloadConfirmListener also calls this after the non-Wi-Fi
     * warning.
     */
    public final void startDownload() {
        // A zero size is reported as a failed download at once. This also keeps the progress
        // listener's percentage division from dividing by zero.
        if (this.fontInfo.size==0)
            FontMaster.broadcaster.sendActionWithFile("android.intent.action.FONT_DOWNLOAD_FAIL", this.fontInfo.name);
        else{
        	// Reuses an existing my-fonts entry with the same id, so its stored downloadSize is
        	// the baseline the progress listener compares against. Otherwise it builds a new
        	// LocalFont from fontInfo.
        	downloadingFont = LocalFont.getMyFontById(fontInfo.id);
        	if (null==downloadingFont)
        		downloadingFont = LocalFont.getInstance(fontInfo);
            FontMaster.broadcaster.sendAction("android.intent.action.FONT_START_DOWNLOAD");
            FontDownloadManager.getInstance().downloadFont(fontInfo, new FontDownloadProgressListener(
                    this));
        }
    }
    
    /**
     * Asks before applying. Because the dialog is not cancelable, the back key cannot close it and
     * one of its two buttons must be chosen.
     */
    private void showConfirmDialog(FontInfo fontInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.confirm);
        builder.setMessage(String.format(context.getString(R.string.apply_warning), fontInfo.name)).
                setCancelable(false).setPositiveButton(context.getString(R.string.ok),
                        new ApplyFontConfirmListener(this, fontInfo)).setNegativeButton(
                        context.getString(R.string.cancel),
                        new ApplyFontCancelListener());
        builder.create().show();
    }
    
    @Override
    public final void onClick(View v) {
        switch (this.activityKind) {
            case ACTIVITY_DETAILS: {
                switch (this.itemKind) {
                    case FONT_ITEM_BUTTON: {
                        // The download manager checks and cancels downloads by this URL.
                        String url = FontDownloadRequest.buildUrl(fontInfo.id);
                        // An installed font goes to the apply confirmation and is not downloaded
                        // again.
                        if (FontLoadTask.isInstalled(fontInfo)) {
                            showConfirmDialog(fontInfo);
                        } else {
                            // A click while the font is queued or pending acts as cancel. The
                            // download is stopped, any font file in the package directory is
                            // deleted and a cancel broadcast is sent.
                            if (FontDownloadManager.getInstance().isFontQueued(url)
                                    || FontDownloadManager.getInstance().isFontPending(url)) {
                                FontDownloadManager.getInstance().cancelFont(url);
                                String fontFilename = FontStorage.getPackageDir() + File.separator
                                        + fontInfo.getFontFilename();
                                File file = new File(fontFilename);
                                if (file.exists())
                                    file.delete();
                                FontMaster.broadcaster.sendAction("android.intent.action.FONT_DOWNLOAD_CANCEL");
                            } else {
                                if (NetworkUtil.isNetworkAvailable()) {
                                    // On Wi-Fi the download starts immediately. On other networks
                                    // a warning is shown first, and its OK button calls
                                    // startDownload through DownloadConfirmListener.
                                    if (NetworkUtil.isWifi()) {
                                        startDownload();
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setTitle(R.string.download_warning_title);
                                        builder.setMessage(R.string.download_warning).setCancelable(
                                                false).setPositiveButton(
                                                context.getString(R.string.ok),
                                                new DownloadConfirmListener(this)).setNegativeButton(
                                                context.getString(R.string.cancel),
                                                new DownloadCancelListener());
                                        builder.create().show();
                                    }
                                } else {
                                    // Without a network nothing is queued; only a toast is shown.
                                    FontMaster.showToast(R.string.no_network_error);
                                }
                            }
                        }
                        break;
                    }
                    case FONT_ITEM_STATISTIC: {

                        break;
                    }
                    case FONT_ITEM_FAVORITE: {

                        break;
                    }
                }
                break;
            }
            case ACTIVITY_MYFONT: {
                switch (this.itemKind) {
                    case FONT_ITEM_BUTTON: {
                        String url = FontDownloadRequest.buildUrl(localFont.info.id);
                        // This branch never starts a download. A font that is neither installed
                        // nor queued or pending is left as it is.
                        if (FontLoadTask.isInstalled(fontInfo)) {
                            showConfirmDialog(fontInfo);
                        } else
                        	if (FontDownloadManager.getInstance().isFontQueued(url)
                                    || FontDownloadManager.getInstance().isFontPending(url)) {
                                String urlToCancel = FontDownloadRequest.buildUrl(localFont.info.id);
                                FontDownloadManager.getInstance().cancelFont(urlToCancel);
                                // Besides cancelling the download, this removes the task entry
                                // from FontMaster's download-task list.
                                FontMaster.removeDownloadTask(urlToCancel);
                                String fontFilename = FontStorage.getPackageDir() + File.separator
                                        + localFont.info.getFontFilename();
                                File file = new File(fontFilename);
                                if (file.exists())
                                    file.delete();
                                FontMaster.broadcaster.sendAction("android.intent.action.FONT_DOWNLOAD_CANCEL");
                            }
                        break;
                    }
                    case FONT_ITEM_STATISTIC: {

                        break;
                    }
                    case FONT_ITEM_FAVORITE: {

                        break;
                    }
                }
                break;
            }
            case ACTIVITY_DETAIL: {

                break;
            }
        }
    }
}
