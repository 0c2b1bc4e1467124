package com.jaltelio.Utils;

import android.util.Log;

/**
 * Log tags and debug logging for the app.
 */
public class LogUtils {
    private static final String LOG_PREFIX = "jaltelio_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogUtils() {
    }

    /**
     * Builds a tag from the class name, cut to the length that android.util.Log accepts.
     */
    public static String makeLogTag(Class cls) {
        String str = cls.getSimpleName();
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }
        return LOG_PREFIX + str;
    }

    public static void LOGD(final String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
