/*
 * Stand-in for vincent's MultiType-FilePicker: the common part of its pick screens. It lists, in
 * a plain ListView, the files on the device's external storage that the subclass accepts (hidden
 * folders skipped, sorted by name; the storage is scanned when the screen opens). Tapping a row
 * returns RESULT_OK with a one-file list under the subclass's result key; back returns
 * RESULT_CANCELED.
 */
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public abstract class BaseFilePickActivity extends Activity {

    private final List<File> moFiles = new ArrayList<>();

    /**
     * Whether the file (lower-case name given) is of the kind this screen picks.
     */
    protected abstract boolean accept(String lowerCaseName);

    /**
     * The result entry for a picked file.
     */
    protected abstract Parcelable makeResult(String path);

    /**
     * The extra under which the picked files are returned.
     */
    protected abstract String getResultKey();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            collect(root, moFiles);
        }
        Collections.sort(moFiles, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });

        if (moFiles.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("No files found");
            setContentView(empty);
            return;
        }
        List<String> names = new ArrayList<>();
        for (File file : moFiles) {
            names.add(file.getName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result always holds one file here; the library can return several picks.
                ArrayList<Parcelable> picked = new ArrayList<>();
                picked.add(makeResult(moFiles.get(position).getAbsolutePath()));
                Intent data = new Intent();
                data.putParcelableArrayListExtra(getResultKey(), picked);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }

    private void collect(File dir, List<File> into) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, into);
            } else if (accept(child.getName().toLowerCase(Locale.ROOT))) {
                into.add(child);
            }
        }
    }
}
