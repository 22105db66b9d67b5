/*
 * Shows the details screen for FontMaster.currentFont, which onCreate reads throughout. onCreate
 * picks the download button's look from the font's state, loads the preview strip either from a
 * cached preview file or by downloading it, fills two info blocks and registers
 * FontDetailsReceiver for eight font broadcasts. showPreviews sizes a one-row grid to a preview
 * list and shows it. onDestroy unregisters the receiver and releases the bitmaps, views and tiled
 * background held in fields.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.request.FontDownloadRequest;
import com.brinotro.fontmaster.system.FontDownloadManager;
import com.brinotro.fontmaster.system.FontStorage;
import com.brinotro.fontmaster.ui.AppUtils;
import com.brinotro.fontmaster.ui.BaseActivity;
import com.brinotro.fontmaster.ui.FontLoadTask;
import com.brinotro.fontmaster.ui.FontPreviewTask;
import com.brinotro.fontmaster.ui.a.FontImageAdapter;
import com.brinotro.fontmaster.ui.fontaction.ActivityKind;
import com.brinotro.fontmaster.ui.fontaction.FontItemClickListener;
import com.brinotro.fontmaster.ui.fontaction.FontItemKind;
import com.brinotro.fontmaster.util.FileUtil;
import com.brinotro.fontmaster.util.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FontDetailsActivity extends BaseActivity {
    GridView previewGrid;
    FontImageAdapter previewAdapter;
    HorizontalScrollView previewScroll;
    LinearLayout previewContainer;
    List previewViews;
    ProgressBar progressBar;
    Button downloadButton;
    /**
     * Bitmaps recycled in onDestroy; null entries are skipped there.
     */
    ArrayList bitmaps = new ArrayList();
    private BroadcastReceiver fontReceiver;
    /**
     * db and bm are kept in fields so onDestroy can detach the drawable and recycle the tile
     * bitmap.
     */
    private BitmapDrawable db;
    private Bitmap bm;

    /**
     * Lays all previews out in a single row: one grid column per preview, with the container
     * widened to fit. For 3 previews the width is 3 × dip2px(114.7) plus dip2px(16) and the height
     * is dip2px(180). A null list leaves the screen unchanged.
     */
    void showPreviews(List previews) {
        if (previews != null) {
            int size = previews.size();
            // Scrolls back to the start so a new set of previews is not shown at an old offset.
            previewScroll.scrollTo(0, 0);
            previewGrid.setNumColumns(size);
            ViewGroup.LayoutParams layoutParams = previewContainer.getLayoutParams();
            layoutParams.width = size * AppUtils.dip2px(this, 114.7F) + AppUtils.dip2px(this, 16.0F);
            layoutParams.height = AppUtils.dip2px(this, 180.0F);
            previewContainer.setLayoutParams(layoutParams);
            previewAdapter = new FontImageAdapter(this, previews);
            previewGrid.setAdapter(previewAdapter);
            previewGrid.setOnItemClickListener(new DetailsItemClickListener(this));
        }
    }

    /**
     * Ignores every error type, so errors cause no change on this screen.
     */
    @Override
    public final void showError(int type) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_details);
        initViews(this);
        setTitle(R.string.font_details_title);

        previewGrid = (GridView) findViewById(R.id.fontdetail_gridview_preview);
        previewScroll = (HorizontalScrollView) findViewById(R.id.fontdetail_simplepreview);
        previewContainer = (LinearLayout) findViewById(R.id.fontdetail_simplepreview_container);

        progressBar = (ProgressBar) findViewById(R.id.fontdetail_progress);
        downloadButton = (Button) findViewById(R.id.fontdetail_button_download);
        // Key under which FontDownloadManager and FontMaster track this font's download.
        String qUrl = FontDownloadRequest
                .buildUrl(FontMaster.currentFont.id);
        // Three states, checked in order: installed shows the use button, queued or pending shows
        // progress with cancel text, anything else shows the download button.
        if (FontLoadTask.isInstalled(FontMaster.currentFont)) {
            progressBar.setVisibility(View.GONE);
            downloadButton.setBackgroundResource(R.drawable.use_selector);
            downloadButton.setText(R.string.use);
            downloadButton.setClickable(true);
            downloadButton.setTextColor(this.getResources().getColor(
                    R.color.white));
        } else if (FontDownloadManager.getInstance().isFontQueued(qUrl)
                || FontDownloadManager.getInstance().isFontPending(qUrl)) {
            progressBar.setVisibility(View.VISIBLE);
            FileUtil fu = FontMaster.getDownloadTask(qUrl);
            // Stays 0 when FontMaster has no task for this URL.
            int cur = 0;
            if (fu != null) {
                int count = fu.getCount();
                // Task count as a percentage of the font size; the long multiply keeps count * 100
                // from overflowing int. For example a count of 300 with size 1200 gives 25.
                cur = (int) (count * 100L / FontMaster.currentFont.size);
            }
            progressBar.setProgress(cur);
            downloadButton.setBackgroundResource(R.drawable.progressbar_shape);
            downloadButton.setText(getString(R.string.cancel));
            downloadButton.setClickable(false);
            downloadButton.setTextColor(this.getResources().getColor(
                    R.color.white));
        } else {
            progressBar.setVisibility(View.GONE);
            downloadButton.setBackgroundResource(R.drawable.down_selector);
            downloadButton.setText(R.string.download);
            downloadButton.setClickable(true);
            downloadButton.setTextColor(this.getResources().getColor(
                    R.color.white));
        }
        // One listener serves all three states; the two kinds tell it which screen and which
        // control sent the click.
        downloadButton.setOnClickListener(new FontItemClickListener(this,
                FontMaster.currentFont, ActivityKind.ACTIVITY_DETAILS,
                FontItemKind.FONT_ITEM_BUTTON));

        RelativeLayout previewScrollLayout = (RelativeLayout) findViewById(R.id.fontdetail_simplepreview_layout);
        ViewGroup.LayoutParams scrollLayoutParams = previewScrollLayout
                .getLayoutParams();
        // Same 180dp height as the preview container gets in showPreviews.
        scrollLayoutParams.height = AppUtils.dip2px(this, 180);
        previewScrollLayout.setLayoutParams(scrollLayoutParams);

        // 图片重复着填充背景
        bm = BitmapFactory.decodeResource(FontMaster.appContext.getResources(),
                R.drawable.italic);
        db = new BitmapDrawable(bm);
        db.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        db.setDither(true);
        previewScrollLayout.setBackgroundDrawable(db);

        showLoading();

        File tempFont = new File(FontStorage.getPreviewPath(FontMaster.currentFont));
        // A cached preview file is rendered directly; otherwise the preview is downloaded first,
        // with FontDownloadCallback receiving the result.
        if (tempFont.exists()) {
            LogUtil.flushLogs();
            FontPreviewTask ft = new FontPreviewTask(this, FontMaster.currentFont,
                    new DetailsListCallback(this));
            ft.execute();
        } else {
            LogUtil.flushLogs();
            FontDownloadManager.getInstance().downloadPreview(FontMaster.currentFont,
                    new FontDownloadCallback(this));
        }

        // Both info blocks reuse one row layout, so its view ids do not match their content here.
        // In fontInfoBlock the version slot holds the name and the category slot holds the size.
        LinearLayout fontInfoBlock = (LinearLayout) findViewById(R.id.fontdetail_info1);
        TextView fontInfoTitle = (TextView) fontInfoBlock
                .findViewById(R.id.fontinfo_view_size_view);
        fontInfoTitle.setText(this.getString(R.string.FontInfoTitle));
        TextView nameLabel = (TextView) fontInfoBlock
                .findViewById(R.id.fontinfo_view_version_view);
        nameLabel.setText(this.getString(R.string.fontName));
        TextView nameText = (TextView) fontInfoBlock
                .findViewById(R.id.fontinfo_view_version);
        nameText.setText(FontMaster.currentFont.name);
        TextView sizeLabel = (TextView) fontInfoBlock
                .findViewById(R.id.fontinfo_view_category_view);
        sizeLabel.setText(this.getString(R.string.fontSize));
        TextView sizeText = (TextView) fontInfoBlock
                .findViewById(R.id.fontinfo_view_category);
        sizeText.setText(FontMaster.currentFont.getFontSize());
        LinearLayout fontInfoDownloadRow = (LinearLayout) fontInfoBlock
                .findViewById(R.id.fontinfo_view_download);
        fontInfoDownloadRow.setVisibility(View.GONE);

        // In uploadInfoBlock the version slot holds origin and the category slot holds the creation
        // date.
        LinearLayout uploadInfoBlock = (LinearLayout) findViewById(R.id.fontdetail_info2);
        TextView uploadInfoTitle = (TextView) uploadInfoBlock
                .findViewById(R.id.fontinfo_view_size_view);
        uploadInfoTitle.setText(this.getString(R.string.uploader_info));
        TextView originLabel = (TextView) uploadInfoBlock
                .findViewById(R.id.fontinfo_view_version_view);
        originLabel.setText(this.getString(R.string.company_name));
        TextView originText = (TextView) uploadInfoBlock
                .findViewById(R.id.fontinfo_view_version);
        originText.setText(FontMaster.currentFont.origin);
        TextView dateLabel = (TextView) uploadInfoBlock
                .findViewById(R.id.fontinfo_view_category_view);
        dateLabel.setText(this.getString(R.string.upload_date));
        TextView dateText = (TextView) uploadInfoBlock
                .findViewById(R.id.fontinfo_view_category);
        java.text.SimpleDateFormat simpleDate = new SimpleDateFormat(
                "yyyy-MM-dd");
        // Formatted as year-month-day in the default locale and time zone.
        String csd = simpleDate.format(FontMaster.currentFont.createAt.getTime());
        dateText.setText(csd);
        LinearLayout uploaderRow = (LinearLayout) uploadInfoBlock
                .findViewById(R.id.fontinfo_view_download);
        // The download row is shown only in uploadInfoBlock, where it holds originDomain.
        // fontInfoBlock hides it.
        uploaderRow.setVisibility(View.VISIBLE);
        TextView uploaderLabel = (TextView) uploadInfoBlock
                .findViewById(R.id.fontinfo_view_download_view);
        uploaderLabel.setText(this.getString(R.string.uploader_name));
        TextView uploaderText = (TextView) uploadInfoBlock
                .findViewById(R.id.fontinfo_view_download_cnt);
        uploaderText.setText(FontMaster.currentFont.originDomain);

        // Pairs with the unregisterReceiver call in onDestroy.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.intent.action.FONT_START_DOWNLOAD");
        mIntentFilter.addAction("android.intent.action.FONT_DOWNLOAD_FINISH");
        mIntentFilter.addAction("android.intent.action.FONT_DOWNLOAD_FAIL");
        mIntentFilter.addAction("android.intent.action.FONT_DOWNLOAD_CANCEL");
        mIntentFilter.addAction("android.intent.action.FONT_FONT_DELETE");
        mIntentFilter.addAction("android.intent.action.SWITCH_FONT_SUCCEED");
        mIntentFilter.addAction("android.intent.action.FONT_DOWNLOADING");
        mIntentFilter.addAction("android.intent.action.PRE_FONT_READY");
        fontReceiver = new FontDetailsReceiver(this);
        registerReceiver(fontReceiver, mIntentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops broadcasts reaching the activity while its bitmaps and views
        // are released.
        unregisterReceiver(this.fontReceiver);
        for (int i = 0; i < bitmaps.size(); i++) {
            if (bitmaps.get(i) != null) {
                ((Bitmap) (bitmaps.get(i))).recycle();
            }
        }
        bitmaps.clear();
        if (previewViews != null) {
            for (int i = 0; i < previewViews.size(); i++) {
                if (previewViews.get(i) != null) {
                    ((View) previewViews.get(i)).destroyDrawingCache();
                }
            }
            previewViews.clear();
        }
        if (bm != null) {
            bm.recycle();
            // Cleared so the field no longer refers to a recycled bitmap.
            bm = null;
        }
        if (db != null) {
            // Detaches the drawable from the layout that used it as background.
            db.setCallback(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
