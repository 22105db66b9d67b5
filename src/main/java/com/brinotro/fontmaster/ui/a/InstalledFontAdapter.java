/*
 * Shows font rows with name, size and an action button that reflects each font's download state.
 * On each bind the font id becomes a download URL. FontDownloadManager reports whether that URL is
 * queued or pending. FontMaster supplies the running task, whose count feeds the progress bar.
 * LocalFont.getMyFontById tells whether the font is already stored. Only the first maxItems
 * entries of the list are shown as rows.
 */
package com.brinotro.fontmaster.ui.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.b.IoHelper;
import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.entity.LocalFont;
import com.brinotro.fontmaster.request.FontDownloadRequest;
import com.brinotro.fontmaster.system.FontDownloadManager;
import com.brinotro.fontmaster.ui.fontaction.ActivityKind;
import com.brinotro.fontmaster.ui.fontaction.FontItemClickListener;
import com.brinotro.fontmaster.ui.fontaction.FontItemKind;
import com.brinotro.fontmaster.util.FileUtil;

import java.util.List;

public final class InstalledFontAdapter extends BaseAdapter {

    private List fonts;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Public and changeable. getCount returns the smaller of fonts.size() and this cap, so 35
     * fonts with the default of 20 give 20 rows, and 12 fonts give 12.
     */
    public int maxItems=20;

    public InstalledFontAdapter(Context context, List fonts) {
        this.fonts = fonts;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        if (null != fonts){
            if (fonts.size() > maxItems)
                return maxItems;
            else
                return fonts.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        // getItem has no cap, so a position beyond maxItems still resolves if the list holds it.
        return fonts == null ? null : fonts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        InstalledFontHolder holder;
        FontInfo font = (FontInfo) fonts.get(position);
        if (convertView == null) {
            holder = new InstalledFontHolder();
            view = inflater.inflate(R.layout.installed_downloaded_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.sizeView = (TextView) view.findViewById(R.id.size);
            holder.actionContainer = (LinearLayout) view.findViewById(R.id.action_container);
            holder.actionButton = (Button) view.findViewById(R.id.action_button);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (InstalledFontHolder) view.getTag();
        }
        // The listener is attached again on each bind so a recycled row does not act on another
        // font.
        holder.actionContainer.setOnClickListener(new FontItemClickListener(context, font,
                                                                            ActivityKind.ACTIVITY_DETAILS, FontItemKind.FONT_ITEM_BUTTON));
        holder.nameView.setText(font.name);
        holder.nameView.setTypeface(IoHelper.previewTypeface(font));
        holder.sizeView.setText(font.getFontSize());

        String url = FontDownloadRequest.buildUrl(font.id);
        LocalFont localFont = LocalFont.getMyFontById(font.id);
        // Queued and pending both count as in progress. Pending is checked again below to choose
        // between the installing and loading labels.
        if (FontDownloadManager.getInstance().isFontQueued(url)
                || FontDownloadManager.getInstance().isFontPending(url)) {
            holder.progressBar.setVisibility(View.VISIBLE);
            FileUtil fileUtil = FontMaster.getDownloadTask(url);
            int percent = 0;
            // With no running task the bar stays at 0. With one, 100L makes the product long
            // before dividing: a count of 1,500,000 against a size of 3,000,000 gives 150,000,000
            // / 3,000,000 = 50.
            if (fileUtil != null) {
                percent = (int) (fileUtil.getCount() * 100L / font.size);
            }
            holder.progressBar.setProgress(percent);
            holder.actionButton.setBackgroundResource(R.drawable.menu_item_bg_download_loading);
            holder.actionButton.setTextColor(context.getResources().getColor(R.color.gray));
            if (FontDownloadManager.getInstance().isFontPending(url)) {
                holder.actionButton.setText(context.getResources().getString(R.string.str_installing));
            } else {
                holder.actionButton.setText(context.getResources().getString(R.string.str_loading));
            }
        } else {
            // When nothing is in progress, a stored LocalFont with this id means the font is
            // already downloaded. Otherwise the row offers a download.
            if (localFont != null) {
                // Each branch sets the progress bar and button in full, because a recycled row may
                // still show another font's state.
                holder.progressBar.setVisibility(View.GONE);
                holder.actionButton.setBackgroundResource(R.drawable.menu_item_bg_download_completed);
                holder.actionButton.setText(R.string.completed);
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.gray));
                holder.actionButton.setText(R.string.download);
                holder.actionButton.setBackgroundResource(R.drawable.menu_item_bg_download);
            }
        }
        return view;
    }
}
