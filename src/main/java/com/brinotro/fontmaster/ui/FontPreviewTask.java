/*
 * Builds four preview pages for one font and returns them as views to an ArrayListCallback. The
 * pages are a character grid, a glossary list, a randomly chosen article and a list of sample
 * sizes. Each page is inflated from its own layout, its text views get the font's typeface, and
 * its content comes from a raw text resource split into lines. doInBackground fills pages in
 * order, and onPostExecute passes that list to the callback.
 */
package com.brinotro.fontmaster.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.b.IoHelper;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.ui.a.FontListAdapter;
import com.brinotro.fontmaster.ui.a.SelectableItem;
import com.brinotro.fontmaster.ui.a.SizePreviewAdapter;
import com.brinotro.fontmaster.ui.a.StringPreviewAdapter;
import com.brinotro.fontmaster.ui.callback.ArrayListCallback;

import java.util.ArrayList;
import java.util.List;

public final class FontPreviewTask extends AsyncTask {

    /**
     * Sample text sizes passed to SizePreviewAdapter together with the typeface.
     */
    private static float[] fontSizes = {10.667F, 
            13.334F, 
            16.0F, 
            18.667F, 
            21.334F, 
            25.334F, 
            29.334F, 
            36.0F, 
            42.667F };

    private ListView glossaryList;
    private TextView titleView;
    private FontListAdapter glossaryAdapter;
    private ListView fontSizeList;
    private SizePreviewAdapter fontSizeAdapter;
    /**
     * Static, so each new task's constructor replaces the font seen by every instance.
     */
    private static FontInfo fontInfo;
    private List glossaryItems = new ArrayList();
    private ArrayList pages;
    private Typeface typeface;
    private ArrayListCallback callback;

    private String[] gridItems;
    Context context;

    boolean tapping = false;

    public FontPreviewTask(Context context, FontInfo fontInfo,
            ArrayListCallback callback) {
        this.context = context;
        this.pages = new ArrayList();
        this.callback = callback;
        FontPreviewTask.fontInfo = fontInfo;
        // Resolved once here; every page's text views share this typeface.
        this.typeface = IoHelper.previewTypeface(FontPreviewTask.fontInfo);
    }


    @Override
    protected final Object doInBackground(final Object... params) {
        // The context is cast to Activity, so the task must be created with an Activity.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // grid view
        View gridItem = inflater.inflate(R.layout.font_preview_page_1,
                null);
        titleView = (TextView) gridItem
                .findViewById(R.id.font_preview_title_tv);
        titleView.setTypeface(typeface);
        GridView grid = (GridView) gridItem
                .findViewById(R.id.font_preview_grid);
        TextView plainText1 = (TextView) gridItem
                .findViewById(R.id.grid_view_1);
        plainText1.setTypeface(typeface);
        TextView plainText2 = (TextView) gridItem
                .findViewById(R.id.grid_view_2);
        plainText2.setTypeface(typeface);
        TextView boldText1 = (TextView) gridItem
                .findViewById(R.id.grid_view_3);
        // The typeface is the same for all four cells, so cells 3 and 4 get bold by setting fake
        // bold on their paint.
        boldText1.getPaint().setFakeBoldText(true);
        boldText1.setTypeface(typeface);
        TextView boldText2 = (TextView) gridItem
                .findViewById(R.id.grid_view_4);
        boldText2.getPaint().setFakeBoldText(true);
        boldText2.setTypeface(typeface);
        // Each line of the raw character list becomes one grid cell.
        gridItems = IoHelper.readText(context
                .getResources().openRawResource(
                        R.raw.preview_list_chars)).split("\n");
        StringPreviewAdapter gridAdapter = new StringPreviewAdapter(
                context, fontInfo, gridItems);
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new FinishOnItemClickListener(this));
        pages.add(gridItem);

        // glossary list
        View glossaryItem = inflater.inflate(
                R.layout.font_preview_page_2, null);
        glossaryList = (ListView) glossaryItem
                .findViewById(R.id.font_list);
        glossaryList.setOnTouchListener(new TapToDismissListener(this));
        String[] glossaryLines = IoHelper.readText(context.getResources()
                .openRawResource(R.raw.preview_glossary)).split("\n");
        for (int i = 0; i < glossaryLines.length; i++) {
            SelectableItem selectableItem = new SelectableItem();
            if (i % 2 == 0)
                selectableItem.setSelected(true);
            else
                selectableItem.setSelected(false);
            selectableItem.setText(glossaryLines[i]);
            glossaryItems.add(selectableItem);
        }
        glossaryAdapter = new FontListAdapter(context, fontInfo,
                glossaryItems);
        glossaryList.setAdapter(glossaryAdapter);
        pages.add(glossaryItem);

        // article
        View article = inflater.inflate(R.layout.font_preview_page_3,
                null);
        TextView articleTxt = (TextView) article.findViewById(R.id.article);
        ScrollView articleScrollView = (ScrollView) article.findViewById(R.id.article_scroll);
        articleScrollView.setOnTouchListener(new ArticleTapToDismissListener(this));
        String articles = IoHelper.readText(context.getResources()
                .openRawResource(R.raw.preview_articles));
        // Articles are separated by a line holding "#". With three articles, Math.random() is
        // below 1, so the product truncates to index 0, 1 or 2.
        String[] articleTexts = articles.split("#\n");
        int selected = (int) (Math.random() * articleTexts.length);
        String[] selectedArt = articleTexts[selected].split("\n");
        TextView articleTitle = null;
        if (articleTitle != null) {
            articleTitle
                    .setText((selectedArt != null ? selectedArt[0]
                            : null));
            articleTitle.setTypeface(typeface);
        }
        String body;
        if (selectedArt != null && selectedArt.length > 1) {
            body = selectedArt[1] + "\n";
            int k = 2;
            do {
                if (k >= selectedArt.length)
                    break;
                body = body + selectedArt[k] + "\n";
                k++;
            } while (true);
        } else {
            body = null;
        }
        articleTxt.setText(body);
        articleTxt.setTypeface(typeface);
        pages.add(article);

        // size list
        View sizeItem = inflater.inflate(R.layout.font_preview_page_4,
                null);
        fontSizeList = (ListView) sizeItem
                .findViewById(R.id.font_size_list);
        fontSizeList.setOnTouchListener(new SizeListTapToDismissListener(this));
        fontSizeAdapter = new SizePreviewAdapter(context, typeface,
                fontSizes);
        fontSizeList.setAdapter(fontSizeAdapter);
        pages.add(sizeItem);
        return 0;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the UI thread and delivers the pages in the order they were added: grid,
        // glossary, article, sizes.
        this.callback.onArrayListLoaded(this.pages);
    }
}
