/*
 * Stand-in for Aspsine's MultiThreadDownload: what to download (uri) and where to (folder/name;
 * the name defaults to the last part of the uri's path).
 */
package com.aspsine.multithreaddownload;

import android.net.Uri;

import java.io.File;

public class DownloadRequest {

    private final String mUri;
    private final File moFolder;
    private final String mName;

    private DownloadRequest(String uri, File folder, String name) {
        mUri = uri;
        moFolder = folder;
        mName = name;
    }

    public String getUri() {
        return mUri;
    }

    public File getFolder() {
        return moFolder;
    }

    public String getName() {
        return mName;
    }

    public static class Builder {
        private String mUri;
        private File moFolder;
        private CharSequence mName;

        public Builder setUri(String uri) {
            mUri = uri;
            return this;
        }

        public Builder setFolder(File folder) {
            moFolder = folder;
            return this;
        }

        public Builder setName(CharSequence name) {
            mName = name;
            return this;
        }

        public DownloadRequest build() {
            if (mUri == null || mUri.isEmpty()) {
                throw new IllegalArgumentException("uri is required");
            }
            if (moFolder == null) {
                throw new IllegalArgumentException("folder is required");
            }
            String name = mName == null ? null : mName.toString();
            if (name == null || name.isEmpty()) {
                name = Uri.parse(mUri).getLastPathSegment();
            }
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("name is required");
            }
            return new DownloadRequest(mUri, moFolder, name);
        }
    }
}
