package com.jaltelio.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.widget.ImageView;

import com.jaltelio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers: dates, drawables by name, sharing a coupon code and a plain info dialog.
 */
public class Utils {
    private static final String TAG = LogUtils.makeLogTag(Utils.class);

    /**
     * Only static helpers live here, so the class is never instantiated.
     */
    private Utils() {
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss", the form that the expiry checks parse.
     */
    public static String getCurrentDate() {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe and
        // must not be shared between callers.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Re-formats a date from one pattern to another; a date that can't be read comes back as it is.
     */
    public static String parseDateToddMMyyyy(String time, String inputPattern, String outputPattern) {
        // A null date gives "" rather than null. An unreadable date is handled differently and
        // comes back unchanged.
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(inputPattern, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(outputPattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            LogUtils.LOGD(TAG, "parseDateToddMMyyyy: " + e.getMessage());
            // The caller then gets the text still in inputPattern form, not outputPattern.
            return time;
        }
    }

    /**
     * Sets the resource of the given type (e.g. "drawable") named name; an unknown name leaves the
     * view as it is.
     */
    public static void setImage(Context context, String name, String type, ImageView imageView) {
        if (name == null) {
            return;
        }
        // getIdentifier returns 0 when no resource has this name and type, so the check keeps the
        // view's current image.
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id != 0) {
            imageView.setImageResource(id);
        }
    }

    /**
     * Offers the coupon code and its value to a sharing app.
     */
    public static void shareCode(Context context, String couponName, String couponValue) {
        String text = context.getString(R.string.SHARE_COUPON_TEXT, couponName, couponValue);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(shareIntent, context.getString(R.string.SHARE_COUPON_CHOOSER));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * The context must be able to host a window, such as an Activity. OK only dismisses the
     * dialog.
     */
    public static void showAlertDialogs(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
