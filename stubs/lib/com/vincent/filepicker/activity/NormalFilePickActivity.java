/*
 * Stand-in for vincent's MultiType-FilePicker: picks a document. It lists the files whose suffix is
 * one of the intent's "Suffix" extra (e.g. {"pdf", "doc"}; any file when absent) and returns the
 * tapped one as a NormalFile list under "ResultPickFILE".
 */
package com.vincent.filepicker.activity;

import android.os.Bundle;
import android.os.Parcelable;

import com.vincent.filepicker.filter.entity.NormalFile;

import java.util.Locale;

public class NormalFilePickActivity extends BaseFilePickActivity {

    private static final String SUFFIX = "Suffix";
    private static final String RESULT_KEY = "ResultPickFILE";

    private String[] mSuffixes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSuffixes = getIntent().getStringArrayExtra(SUFFIX);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean accept(String lowerCaseName) {
        if (mSuffixes == null || mSuffixes.length == 0) {
            return true;
        }
        for (String suffix : mSuffixes) {
            if (lowerCaseName.endsWith("." + suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Parcelable makeResult(String path) {
        return new NormalFile(path);
    }

    @Override
    protected String getResultKey() {
        return RESULT_KEY;
    }
}
