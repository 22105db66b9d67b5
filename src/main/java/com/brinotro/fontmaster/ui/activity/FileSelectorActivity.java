/*
 * Lets the user browse the file system starting at "/" and pick an entry. loadDirectory rebuilds
 * two parallel lists, displayNames for the row labels and displayPaths for the matching paths,
 * then hands both to a new FileBrowserAdapter and attaches FileItemClickListener to the list.
 * pathView holds the current directory, and onKeyDown compares its text with rootPath to decide
 * whether Back leaves the screen or moves up a level. The "filter" extra is split on "/" into
 * filterParts when the activity is created.
 */
package com.brinotro.fontmaster.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.BaseActivity;
import com.brinotro.fontmaster.ui.a.FileBrowserAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileSelectorActivity extends BaseActivity {
    String filter = null;
    /**
     * Paths parallel to displayNames: entry i of each list describes list row i.
     */
    List displayPaths = null;
    List filterParts = null;
    private String rootPath = "/";
    private List displayNames = null;
    private TextView pathView;
    private ListView fileList;

    /**
     * Rebuilds both lists for the directory filename. Outside the root the first two rows are
     * fixed: row 0 goes to rootPath and row 1 to the parent, so for "/sdcard/fonts" they point at
     * "/" and "/sdcard". onKeyDown relies on row 1 being the parent. The directory's entries
     * follow, ordered by FileNameComparator.
     */
    void loadDirectory(String filename) {
        // pathView must hold exactly the loaded path, since onKeyDown compares its text with
        // rootPath.
        pathView.setText(filename);

        // Fresh lists on each load, so the adapter built below does not share them with the
        // previous directory's adapter.
        displayNames = new ArrayList();
        displayPaths = new ArrayList();

        File dir = new File(filename);
        File[] files = dir.listFiles();
        List sortedFiles = new ArrayList();

        // Exact string comparison: only "/" itself counts as the root, so the two navigation rows
        // appear for every other path.
        if (!filename.equals(rootPath)) {
            displayNames.add(getString(R.string.goroot));
            displayPaths.add(rootPath);
            displayNames.add(getString(R.string.goback));
            displayPaths.add(dir.getParent());
        }

        // listFiles() returns null for directories that cannot be read
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                sortedFiles.add(files[i]);
            }
        }

        Collections.sort(sortedFiles, new FileNameComparator(this));

        int index;
        for (index = 0; index < sortedFiles.size(); index++) {
            displayNames.add(((File) sortedFiles.get(index)).getName());
            displayPaths.add(((File) sortedFiles.get(index)).getPath());
        }

        FileBrowserAdapter fileAdapter = new FileBrowserAdapter(this, displayNames, displayPaths, true);
        fileList.setAdapter(fileAdapter);
        // The click listener is replaced on every load together with the adapter.
        fileList.setOnItemClickListener(new FileItemClickListener(this));
    }

    void showMessageDialog(String message) {
        new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(message)
                .setPositiveButton(R.string.ok, new DialogCancelListener(this)).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_selector);
        initTitleBar();
        setTitle(R.string.file_browse);
        
        // Null when the extra is absent; filterParts then stays empty.
        filter = getIntent().getExtras().getString("filter");
        
        filterParts = new ArrayList();
        if (filter != null) {
            // For example "a/b" gives the parts "a" and "b"; split drops trailing empty strings,
            // so "a/" gives only "a".
            String[] parts = filter.split("/");
            int i;
            for(i = 0; i < parts.length; i++){
                filterParts.add(parts[i]);
            }
        }
        
        
        fileList = (ListView) findViewById(R.id.file_list);
        pathView = (TextView) findViewById(R.id.current_path);

        // Browsing always starts at rootPath.
        loadDirectory(rootPath);
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // At the root, Back goes to the default handling. Elsewhere it moves up to the
                // parent in row 1. Back is always reported as handled; other keys keep their default
                // handling.
                if (pathView.getText().toString().equals(rootPath)) {
                    super.onKeyDown(keyCode, event);
                } else {
                    loadDirectory((String) displayPaths.get(1));
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
