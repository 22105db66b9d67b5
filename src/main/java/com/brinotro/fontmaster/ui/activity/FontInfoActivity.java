/*
 * Collects a font's name, summary and detail text for upload and checks them before submission.
 * Each field gets its own text watcher, and the submit button gets InfoSaveClickListener.
 * validateInput checks the trimmed fields in order and shows one toast for the first problem:
 * empty name, a name already in uploadedFonts, empty summary, then empty detail. onCreate also
 * starts a FontLoadTask with an InfoListCallback and calls AppUtils.pushActivity, and onDestroy
 * calls AppUtils.finishTopActivity.
 */
package com.brinotro.fontmaster.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.entity.UploadFontInfo;
import com.brinotro.fontmaster.ui.AppUtils;
import com.brinotro.fontmaster.ui.BaseActivity;
import com.brinotro.fontmaster.ui.FontLoadTask;

import java.util.ArrayList;
import java.util.List;

public class FontInfoActivity extends BaseActivity {

    EditText nameInput;
    EditText summaryInput;
    EditText detailInput;
    Button submitButton;
    /**
     * Starts empty; validateInput compares against whatever it holds when called.
     */
    List uploadedFonts = new ArrayList();

    void updateSubmitButton() {
        if (nameInput.getText().toString().length() != 0 && summaryInput.getText().toString().length() != 0
                && detailInput.getText().toString().length() == 0) {
        }
        submitButton.setBackgroundResource(R.drawable.upload_bg);
    }

    /**
     * Returns true only when all four checks pass. The duplicate check compares the trimmed name
     * with each entry's name by exact, case-sensitive equals, so " Serif " matches "Serif" but
     * "serif" does not.
     */
    boolean validateInput() {
        boolean valid;
        if (nameInput.getText().toString().trim().length() == 0) {
            FontMaster.showToast(R.string.fontNameEmptyWarning);
            valid = false;
        } else {
            String name = nameInput.getText().toString().trim();
            // the name must not match an already uploaded font
            boolean duplicate = false;
            if (name != null) {
                int size = uploadedFonts.size();
                for (int i = 0; i < size; i++) {
                    if (name.equals(((UploadFontInfo) uploadedFonts.get(i)).name)) {
                        duplicate = true;
                        break;
                    }
                }
            }
            if (duplicate) {
                FontMaster.showToast(R.string.fontNameDuplicate);
                valid = false;
            } else if (summaryInput.getText().toString().trim().length() == 0) {
                FontMaster.showToast(R.string.uploaderNameEmptyWarning);
                valid = false;
            } else if (detailInput.getText().toString().trim().length() == 0) {
                FontMaster.showToast(R.string.fontDescriptionEmptyWarning);
                valid = false;
            } else {
                valid = true;
            }
        }
        return valid;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_basic_info);
        initTitleBar();
        initViews(this);
        
		FontLoadTask ft = new FontLoadTask(3, new InfoListCallback(this));
		ft.execute();
		
		nameInput = (EditText) findViewById(R.id.fontinfo_create_name);
		nameInput.addTextChangedListener(new FontNameWatcher(this));
		summaryInput = (EditText) findViewById(R.id.fontinfo_create_detail);
        summaryInput.addTextChangedListener(new UploadNameWatcher(this));
        detailInput = (EditText) findViewById(R.id.fontinfo_create_attach);
        detailInput.addTextChangedListener(new DescriptionWatcher(this));
        
        submitButton = (Button) findViewById(R.id.fontinfo_create_submit);
        submitButton.setOnClickListener(new InfoSaveClickListener(this));
        
        AppUtils.pushActivity(this);
        setTitle(R.string.FontInfoTitle);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.finishTopActivity();
    }
    
    /**
     * Keys run the default handling, which reports Back as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
