package com.jaltelio.Encrypt;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps the files it saves for offline use.
 */
public class FileUtils {

    /**
     * The app's own folder on external storage, or its internal files folder when no external
     * storage is mounted. The folder exists on return.
     */
    public static String getDirPath1(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is not available.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
