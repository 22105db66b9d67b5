/*
 * Searches fonts by keyword and lists the results. The keyword arrives as the intent extra
 * "keyword", is placed in the search box and searched at once in onCreate. Later searches come
 * from listener classes through the static helpers isKeywordValid, getInputText and startSearch.
 * search runs a SearchRequest on TaskExecutor with a FontOperationCallback; showSearchResults
 * shows the results and showError handles failures. A receiver for font broadcasts is registered
 * in onCreate and unregistered in onDestroy, and the keyboard is hidden on create and on pause.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.request.SearchRequest;
import com.brinotro.fontmaster.task.runner.TaskExecutor;
import com.brinotro.fontmaster.ui.BaseActivity;
import com.brinotro.fontmaster.ui.a.InstalledFontAdapter;
import com.brinotro.fontmaster.util.NetworkUtil;

import java.util.List;

public class SearchResultActivity extends BaseActivity {

    EditText searchInput;
    private ImageView clearButton;
    
    String keyword = null;
    
    private Bundle savedExtras;

    InstalledFontAdapter adapter;
    ListView resultList;
    private BroadcastReceiver receiver;
    View footerView;
    View emptyView;
    boolean searching = false;
    TextView countText;
    TextView noResultText;
    final Handler handler = new Handler();
    int resultCount = 0;
    InputMethodManager inputMethodManager;

    /**
     * A null keyword is skipped without showing loading, as when the activity opens without the
     * extra. An empty string is not filtered here; isKeywordValid does that for callers.
     */
    private void search(String text) {
        if (text != null) {
            noResultText.setVisibility(View.GONE);
            showLoading();
            SearchRequest request = SearchRequest.create(text);
            trackThread(TaskExecutor.start(request, new FontOperationCallback(this, request)));
        }
    }

    /**
     * The count line always shows the new total, 0 for a null list. With zero results only the
     * no-match tip changes and the previously bound adapter stays. Otherwise the footer is
     * re-added only above 20 results, and a fresh adapter and listeners are bound to this list.
     */
    static void showSearchResults(SearchResultActivity activity, List list) {
        synchronized (FontMaster.lock) {
            if (list != null) {
                activity.resultCount = list.size();
            } else {
                activity.resultCount = 0;
            }
            activity.countText.setText(String.format(activity.getString(R.string.search_result), activity.resultCount));
            if (activity.resultCount == 0) {
                activity.noResultText.setVisibility(View.VISIBLE);
            } else {
                activity.noResultText.setVisibility(View.GONE);
                activity.resultList.removeFooterView(activity.footerView);
                if (list != null && list.size() > 20) {
                    activity.resultList.addFooterView(activity.footerView);
                }
                activity.adapter = new InstalledFontAdapter(activity, list);
                activity.resultList.setAdapter(activity.adapter);
                activity.resultList.setOnItemClickListener(new SearchResultItemClickListener(activity, list));
                activity.resultList.setOnScrollListener(new SearchScrollListener(activity));
                activity.hideLoading();
            }
        }
    }

    // 关键字为空时提示
    static boolean isKeywordValid(SearchResultActivity activity, String text) {
        boolean valid;
        // Null and empty count as invalid and show a toast; a string of spaces has a nonzero
        // length and passes.
        if (text != null && text.length() != 0) {
            valid = true;
        } else {
            FontMaster.showToast(R.string.please_input_keyword);
            valid = false;
        }
        return valid;
    }

    /**
     * search is private, so package listener classes start a search through this.
     */
    static void startSearch(SearchResultActivity activity, String text) {
        activity.search(text);
    }

    static String getInputText(SearchResultActivity activity) {
        return activity.searchInput.getText().toString();
    }

    Drawable clearIcon;

    /**
     * Field initializers run before onCreate, so these listeners hold the activity before its
     * views exist.
     */
    private TextWatcher textWatcher = new SearchTextWatcher(this);

    private View.OnTouchListener touchListener = new ClearTextTouchListener(this);

    @Override
    public final void showError(final int errorCode) {
        // The error code is not read; the count shows the last successful total, and the empty
        // view appears only when the network is unavailable.
        countText.setText(String.format(getString(R.string.search_result), resultCount));
        if (!NetworkUtil.isNetworkAvailable()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.search_result);
        savedExtras = getIntent().getExtras(); // 保存搜索字段
        if (savedExtras != null) { // Bundle不为空
            keyword = savedExtras.getString("keyword");
        }
        clearIcon = getResources().getDrawable(R.drawable.clear_timeline);
        resultList = (ListView) findViewById(R.id.search_result_list);
        
        searchInput = (EditText) findViewById(R.id.search_input);
        // The watcher is attached before the setText below, so it also sees the prefilled keyword.
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnTouchListener(touchListener);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this)); // 点键盘搜索事件
        searchInput.setText(keyword); // 使用bundle的数据填充
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0); // 隐藏系统键盘
        clearButton = (ImageView) findViewById(R.id.clear_button);
        clearButton.setImageResource(R.drawable.clear_search);
        clearButton.setOnClickListener(new SearchClickListener(this)); // 清空钮事件监听
        footerView = LayoutInflater.from(this).inflate(R.layout.list_more_footer, null);
        emptyView = findViewById(R.id.empty);
        TextView retry = (TextView) findViewById(R.id.empty_retry);
        retry.setOnClickListener(new HideViewClickListener(this)); // 重试钮响应事件
        countText = (TextView) findViewById(R.id.count_text);
        // Stays at 0 until a result arrives.
        countText.setText(String.format(getString(R.string.search_result), 0));
        noResultText = (TextView) findViewById(R.id.no_match_tips);

        // Set up before search(keyword), which shows the loading view.
        initLoadingView();
        search(keyword);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.FONT_START_DOWNLOAD");
        filter.addAction("android.intent.action.FONT_DOWNLOAD_FINISH");
        filter.addAction("android.intent.action.FONT_DOWNLOAD_FAIL");
        filter.addAction("android.intent.action.FONT_DOWNLOAD_CANCEL");
        filter.addAction("android.intent.action.FONT_FONT_DELETE");
        filter.addAction("android.intent.action.SWITCH_FONT_SUCCEED");
        filter.addAction("android.intent.action.FONT_DOWNLOADING");
        filter.addAction("android.intent.action.PRE_FONT_READY");
        
        // Lives until onDestroy unregisters it.
        receiver = new AdapterRefreshReceiver(this);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() { // 失去焦点,键盘消失
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        super.onPause();
    }

}
