/*
 * Lets the user pick a local font file and upload it while showing progress. onActivityResult with
 * request code 0 takes the "path" extra, drops a file that does not exist, rejects a path already
 * in the upload group, shows the file name and stores the path in FontMaster.uploadFont.id.
 * Request code 1 greys out the picker and starts a ProgressPollThread. postUploadStatus hands a
 * status and percent to a ProgressUpdateRunnable on the UI thread, and onUploadStatus handles
 * codes 0 to 3: done, failed, no network and progress. The activity is pushed on the AppUtils
 * stack in onCreate and popped on destroy or Back.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.dao.FontDao;
import com.brinotro.fontmaster.entity.UploadFontGroup;
import com.brinotro.fontmaster.entity.UploadFontInfo;
import com.brinotro.fontmaster.ui.AppUtils;
import com.brinotro.fontmaster.ui.BaseActivity;
import com.brinotro.fontmaster.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectFontFileActivity extends BaseActivity {

    private RelativeLayout pickLayout;
    private ImageView fontIcon;
    private Drawable iconDrawable;
    private TextView fileNameText;
    private Button actionButton;
    private ProgressBar progressBar;

    /**
     * Path of the picked file, kept across picks; it is null when none was given or the file does
     * not exist.
     */
    String selectedPath = null;
    /**
     * Set only when an upload starts; statuses 0, 1 and 2 stop it, and so does onDestroy.
     */
    private ProgressPollThread uploadTask;

    /**
     * Disabled greys the icon with a zero-saturation colour filter on the shared drawable and dims
     * the file name; enabled clears the filter. The drawable is set again after each change. The
     * picker row is switched on or off too, so no new file can be picked while uploading.
     */
    private void updateEnabledState(boolean enabled) {
        if (enabled) {
            iconDrawable.clearColorFilter();
            fontIcon.setImageDrawable(iconDrawable);
            fileNameText.setTextColor(getResources().getColor(R.color.selectfont_txtcolor));
        } else {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
            iconDrawable.setColorFilter(cf);
            fontIcon.setImageDrawable(iconDrawable);
            fileNameText.setTextColor(getResources().getColor(R.color.selectfont_uploadingtxtcolor));
        }
        pickLayout.setEnabled(enabled);
        fileNameText.setEnabled(enabled);
    }

    /**
     * Synchronized and routed through runOnUiThread, so it may be called from the upload thread.
     */
    final synchronized void postUploadStatus(int status, int percent) {
        runOnUiThread(new ProgressUpdateRunnable(this, status, percent));
    }

    private void setActionEnabled(boolean b) {
        if (b) {
            actionButton.setBackgroundResource(R.drawable.btn_bg);
        } else {
            actionButton.setBackgroundResource(R.drawable.button_stop_press);
        }
        actionButton.setEnabled(b);
    }

    /**
     * Codes: 0 upload finished, 1 failed, 2 no network, 3 progress update; other codes do nothing.
     * Codes 1 and 2 restore the upload button and the picker.
     */
    public final synchronized void onUploadStatus(int status, int progress) {
        switch (status) {
        case 0:
            progressBar.setVisibility(View.GONE);
            FontMaster.showToast(R.string.upload_oneline_completed);
            actionButton.setBackgroundResource(R.drawable.btn_bg);
            actionButton.setText(R.string.complete);
            uploadTask.requestStop();

            // 保存至数据库
            UploadFontInfo font = new UploadFontInfo();
            // The record is copied from FontMaster.uploadFont, whose id holds the picked file path
            // set in onActivityResult.
            font.name = FontMaster.uploadFont.name;
            font.id = FontMaster.uploadFont.id;
            font.uploadName = FontMaster.uploadFont.uploadName;
            
            FontDao.saveUploadFontInfo(font);
            // The group under UploadFontGroup.uploadId holds the uploaded paths that
            // onActivityResult checks. It is created with this one font the first time; otherwise
            // the new path is appended and the group updated.
            UploadFontGroup fontGroup = FontDao.getUploadFontGroup(UploadFontGroup.uploadId);
            List<UploadFontInfo> fontList = new ArrayList<UploadFontInfo>();
            fontList.add(font);
            if (fontGroup == null) {
                fontGroup = new UploadFontGroup();
                fontGroup.id = UploadFontGroup.uploadId;
                fontGroup.bindFonts(fontList);
                FontDao.saveUploadFontGroup(fontGroup);
            } else {
                fontGroup.addPaths(font.id);
                FontDao.updateUploadFontGroup(fontGroup);
            }
            // After success the picker is usable again, but the action button stays disabled until
            // a new file is picked.
            updateEnabledState(true);
            setActionEnabled(false);
            FontMaster.broadcaster.sendAction("android.intent.action.LOAD_DATA_BY_UPLOAD");
            break;
        case 1:
            FontMaster.showToast(R.string.upload_oneline_failed);
            actionButton.setBackgroundResource(R.drawable.btn_bg);
            actionButton.setText(R.string.upload_upload);
            uploadTask.requestStop();
            setActionEnabled(true);
            updateEnabledState(true);
            break;
        case 2:
            FontMaster.showToast(R.string.noNetwork);
            uploadTask.requestStop();
            actionButton.setBackgroundResource(R.drawable.btn_bg);
            actionButton.setText(R.string.upload_upload);
            setActionEnabled(true);
            updateEnabledState(true);
            break;
        case 3:
            progressBar.setProgress(progress);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String fontName = null;
        // A cancelled or failed result is only logged.
        if (resultCode != RESULT_OK) {
            FontMaster.log("SelectFontFileActivity", "resultCode = " + resultCode);
        } else if (requestCode == 0) {
            if (data == null) {
                FontMaster.showToast(R.string.selectfont_nofile);
            } else {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // If the extra is absent, the previous selectedPath stays.
                    selectedPath = bundle.getString("path");
                }

                if (selectedPath != null) {
                    File file = new File(selectedPath);
                    if (!file.exists())
                        selectedPath = null;
                }
                
                
                UploadFontGroup fontGroup = FontDao.getUploadFontGroup(UploadFontGroup.uploadId);
                // Rejects paths already recorded by a successful upload; the UI below is restored
                // in either case.
                if (fontGroup != null && fontGroup.paths != null && fontGroup.paths.contains(selectedPath)) {
                    FontMaster.showToast(R.string.selectfont_uploaded);
                } else {
                
                    String[] fontSplit = null;
                    if (selectedPath != null) {
                        // The name is the last path segment, e.g. "a.ttf" from
                        // "/sdcard/fonts/a.ttf"; a null path leaves the name null.
                        fontSplit = selectedPath.split("/");
                        if (fontSplit != null && fontSplit.length > 0)
                            fontName = fontSplit[fontSplit.length - 1];
                    }
    
                    try {
                        fileNameText.setText(fontName);
                    } catch (IndexOutOfBoundsException e) {
                        fileNameText.setText(fontName.subSequence(0, fontName.length() - 4));
                    }
    
                    // Stores null when the picked file did not exist.
                    FontMaster.uploadFont.id = selectedPath;
                }
                updateEnabledState(true);
                actionButton.setText(R.string.selectfont_pick);
                setActionEnabled(true);
                progressBar.setVisibility(View.GONE);
            }
        } else if (requestCode == 1) { // 上传字体
            // Without network no thread starts, and the button returns to its upload label.
            if (!NetworkUtil.isNetworkAvailable()) {
                postUploadStatus(3, 0);
                actionButton.setText(R.string.upload_upload);
                FontMaster.showToast(R.string.noNetwork);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                updateEnabledState(false);
                setActionEnabled(false);
                actionButton.setBackgroundColor(getResources().getColor(R.color.actionGray));
                actionButton.setText(R.string.selectfont_uploading);
                // A new thread is created for each upload; the field keeps it so status handling
                // and onDestroy can stop it.
                uploadTask = new ProgressPollThread(this);
                uploadTask.start();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_empty);
        initViews(this);
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main);
        View mainView = LayoutInflater.from(this).inflate(R.layout.select_font_file, null);

        pickLayout = (RelativeLayout) mainView.findViewById(R.id.selectfont_pick_layout);
        fontIcon = (ImageView) mainView.findViewById(R.id.selectfont_icon);
        // This drawable is kept and reused by updateEnabledState for greying and restoring.
        iconDrawable = fontIcon.getDrawable();
        iconDrawable.clearColorFilter();
        fileNameText = (TextView) mainView.findViewById(R.id.selectfont_file_name);

        pickLayout.setOnClickListener(new SelectFileClickListener(this));

        progressBar = (ProgressBar) mainView.findViewById(R.id.upload_progress_bar);
        actionButton = (Button) mainView.findViewById(R.id.upload_upload);
        actionButton.setBackgroundResource(R.drawable.btn_bg);
        actionButton.setOnClickListener(new UploadClickListener(this));
        
        mainLayout.addView(mainView);
        // Paired with finishTopActivity in onDestroy and onKeyDown.
        AppUtils.pushActivity(this);
        setTitle(R.string.menu_myfonts);
        ((TextView) findViewById(R.id.header)).setText(R.string.selectfont_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.finishTopActivity();
        // Stops a running upload poll when the screen goes away.
        if (uploadTask != null) {
            uploadTask.requestStop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back leaves the screen; other keys keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        super.onKeyDown(keyCode, event);
        AppUtils.finishTopActivity();
        return true;
    }

}
