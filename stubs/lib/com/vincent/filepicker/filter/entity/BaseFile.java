/*
 * Stand-in for vincent's MultiType-FilePicker: a picked file, by its path.
 */
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;

public abstract class BaseFile {

    /**
     * Only the path is kept; the library's file also carries name, size and date.
     */
    private final String mPath;

    protected BaseFile(String path) {
        mPath = path;
    }

    protected BaseFile(Parcel in) {
        mPath = in.readString();
    }

    public String getPath() {
        return mPath;
    }

    protected void writePath(Parcel dest) {
        dest.writeString(mPath);
    }
}
