/*
 * Keyword browsing and search screen hosted inside a BaseGroupActivity. onCreate reads one keyword
 * per line from a raw resource, which KeywordPageClickListener pages ten at a time, and it wires
 * the search field's clear icon, clear touch and search action. Every search, whether by button,
 * keyboard or tapping a keyword, ends in onClick, which hides the keyboard and pushes
 * SearchResultActivity with the keyword onto the parent group.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.b.IoHelper;
import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.BaseActivity;
import com.brinotro.fontmaster.ui.BaseGroupActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WikiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static so that WikiTextWatcher and WikiTouchListener can reach the field; it holds the field
     * of the most recently created instance.
     */
    public static EditText searchInput;
    ImageView searchButton;
    Drawable clearIcon;
    private TextView randomButton;
    public List keywords;
    public List pageKeywords;
    int pageIndex = 0;
    int pageCount = 0;
    private InputMethodManager inputMethodManager;
    private BaseGroupActivity parentGroup;
    private TextWatcher textWatcher;
    private View.OnTouchListener touchListener;

    public WikiActivity() {
	pageIndex = 0;
	pageCount = 0;
	// The listeners are built before any view exists and are attached to the field only in
	// onCreate.
	textWatcher = new WikiTextWatcher(this);
	touchListener = new WikiTouchListener(this);
    }

    public void onClick(View v) {
	String keyword = null;
	// The search button needs non-empty text, while any other TextView, such as a keyword in the
	// flow, searches for its own text.
	if (v == searchButton) {
	    keyword = searchInput.getText().toString();
	    if (keyword == null || keyword.length() == 0) {
		FontMaster.showToast(R.string.empty_keyword_hint);
		return;
	    }
	} else if (v instanceof TextView) {
	    TextView textView = (TextView) v;
	    keyword = textView.getText().toString();
	}
	inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(),
		0);
	Bundle bundle = new Bundle();
	bundle.putString("keyword", keyword);
	Intent intent = new Intent(this, SearchResultActivity.class);
	intent.putExtras(bundle);
	// Pushing through the parent group keeps the result screen inside the hosting group, with the
	// push-left animations.
	parentGroup.pushActivity("searchResultActivity", intent,
		R.anim.push_left_in, R.anim.push_left_out);
    }

    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	setContentView(R.layout.wiki_layout);
	initViews(this);
	randomButton = (TextView) findViewById(R.id.wiki_random_button);
	keywords = new ArrayList();
	InputStream is = getResources().openRawResource(R.raw.wiki_keywords);
	String keywordStr = IoHelper.readText(is);
	String keywordArray[] = keywordStr.split("\n");
	// Each line becomes one keyword, so 25 lines give three pages, 30 give three, and 31 give
	// four.
	for (int i = 0; i < keywordArray.length; i++) {
	    keywords.add(keywordArray[i]);
	}

	// keywords are shown in pages of ten
	pageCount = keywords.size() % 10 != 0 ? keywords.size() / 10 + 1
		: keywords.size() / 10;
	pageKeywords = new ArrayList(10);
	randomButton.setOnClickListener(new KeywordPageClickListener(this));
	clearIcon = getResources().getDrawable(R.drawable.search_input_clear);
	String title = getString(R.string.title_wiki);
	if (titleText != null) {
	    titleText.setText(title);
	}
	searchInput = (EditText) findViewById(R.id.wiki_search_input);
	searchInput.addTextChangedListener(textWatcher);
	searchInput.setOnTouchListener(touchListener);
	searchInput
		.setOnEditorActionListener(new WikiEditorActionListener(this));
	searchButton = (ImageView) findViewById(R.id.wiki_search_button);
	searchButton.setImageResource(R.drawable.bt_search_selector);
	searchButton.setOnClickListener(this);
	// This cast requires the activity to run inside a BaseGroupActivity, and onClick depends on
	// it.
	parentGroup = (BaseGroupActivity) getParent();
    }

    protected void onPause() {
	// Hides the keyboard whenever the screen leaves the foreground.
	inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(),
		0);
	super.onPause();
    }
}
