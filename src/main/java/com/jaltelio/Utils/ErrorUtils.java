package com.jaltelio.Utils;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Shows errors to the user as snackbars.
 */
public class ErrorUtils {
    private static final String TAG = LogUtils.makeLogTag(ErrorUtils.class);

    private ErrorUtils() {
    }

    /**
     * Shows the message with one action button that calls the listener; it stays until the action
     * is taken or it is swiped away. The exception, when given, is logged.
     */
    public static Snackbar showSnackbar(View view, @StringRes int messageRes, Exception exception,
                                        @StringRes int actionRes, View.OnClickListener listener) {
        if (exception != null) {
            LogUtils.LOGD(TAG, "showSnackbar: " + exception);
        }
        Snackbar snackbar = Snackbar.make(view, messageRes, Snackbar.LENGTH_INDEFINITE);
        if (listener != null) {
            snackbar.setAction(actionRes, listener);
        }
        snackbar.show();
        return snackbar;
    }
}
