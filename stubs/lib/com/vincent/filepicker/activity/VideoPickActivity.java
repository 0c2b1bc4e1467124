/*
 * Stand-in for vincent's MultiType-FilePicker: picks a video. It lists the video files (by suffix)
 * and returns the tapped one as a VideoFile list under "ResultPickVideo". Taking a new video with
 * the camera ("IsNeedCamera") is not offered.
 */
package com.vincent.filepicker.activity;

import android.os.Parcelable;

import com.vincent.filepicker.filter.entity.VideoFile;

public class VideoPickActivity extends BaseFilePickActivity {

    private static final String RESULT_KEY = "ResultPickVideo";

    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mov", ".m4v"};

    @Override
    protected boolean accept(String lowerCaseName) {
        for (String suffix : VIDEO_SUFFIXES) {
            if (lowerCaseName.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Parcelable makeResult(String path) {
        return new VideoFile(path);
    }

    @Override
    protected String getResultKey() {
        return RESULT_KEY;
    }
}
