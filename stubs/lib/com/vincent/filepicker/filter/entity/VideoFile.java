/*
 * Stand-in for vincent's MultiType-FilePicker: a picked video, returned in the pick
 * activity's result list.
 */
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoFile extends BaseFile implements Parcelable {

    public VideoFile(String path) {
        super(path);
    }

    protected VideoFile(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the path is parcelled, unlike the library's VideoFile, which also writes duration.
        writePath(dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoFile> CREATOR = new Creator<VideoFile>() {
        @Override
        public VideoFile createFromParcel(Parcel in) {
            return new VideoFile(in);
        }

        @Override
        public VideoFile[] newArray(int size) {
            return new VideoFile[size];
        }
    };
}
