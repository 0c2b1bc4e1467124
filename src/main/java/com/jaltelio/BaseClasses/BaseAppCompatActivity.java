package com.jaltelio.BaseClasses;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jaltelio.MainActivity;
import com.jaltelio.R;
import com.jaltelio.Utils.LogUtils;

import java.io.File;

/**
 * Base of the app's activities: sets the layout from getLayoutResource() and binds its views,
 * stacks the fragments of the main screen in R.id.container_body (each back-stack entry is named
 * with the toolbar title to restore when it is popped), and offers progress, toast, snackbar,
 * keyboard, launch and location helpers.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
    private static final String TAG = LogUtils.makeLogTag(BaseAppCompatActivity.class);
    /**
     * onRequestPermissionsResult matches this code, so other requests from this activity need
     * different codes.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 7001;

    /**
     * Back-stack name (toolbar title) of the fragment shown last; "" on the root screen.
     */
    public static String ALREADY_ADDED_FRAGMENT_TAG = "";

    protected BaseAppCompatActivity mBaseAppCompatActivity;
    private ProgressDialog moProgressDialog;

    public abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because the binding looks its views up
        // in the content view. getLayoutResource() runs here, so it must not rely on fields a
        // subclass sets later.
        super.onCreate(savedInstanceState);
        mBaseAppCompatActivity = this;
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away so it does not outlive the activity.
        hideProgressDialog();
        super.onDestroy();
    }

    /* ---------------------------------------------------------------- fragments */

    /**
     * Shows the fragment on top of the current one. With addToBackStack the entry is named with
     * title, the toolbar title that going back restores, and the toolbar shows its back arrow.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, String title) {
        showFragment(fragment, addToBackStack, title, false);
    }

    /**
     * addFragment for a screen opened from a push notification; it may arrive while the
     * activity's state is already saved.
     */
    public void addFragmentPush(Fragment fragment, boolean addToBackStack, String title) {
        // This takes the same path as addFragment. It still runs with the state saved because
        // showFragment commits with commitAllowingStateLoss.
        showFragment(fragment, addToBackStack, title, false);
    }

    /**
     * Makes the fragment the screen's content. Without addToBackStack it becomes the new root:
     * the back stack is emptied first.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        if (!addToBackStack) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // popBackStackImmediate throws once the state is saved. In that case the stack is left
            // as it is, but the tag is still reset below.
            if (fragmentManager.getBackStackEntryCount() > 0 && !fragmentManager.isStateSaved()) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry.
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            ALREADY_ADDED_FRAGMENT_TAG = "";
        }
        showFragment(fragment, addToBackStack, null, true);
    }

    private void showFragment(Fragment fragment, boolean addToBackStack, String title, boolean replace) {
        // Adding a fragment that is already added would throw, so it is skipped, as are null and a
        // finishing activity.
        if (fragment == null || fragment.isAdded() || isFinishing()) {
            return;
        }
        hideKeyboard();
        // Two instances of one class share this tag, and findFragmentByTag returns only one of
        // them.
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (replace) {
            // replace removes every fragment currently in the container.
            transaction.replace(R.id.container_body, fragment, tag);
        } else {
            // the screen below stays in place but hidden; going back shows it again
            try {
                // Pending transactions run first, so findFragmentById sees the fragment added
                // last. If that throws, the failure is logged and the add still goes ahead.
                getSupportFragmentManager().executePendingTransactions();
            } catch (IllegalStateException e) {
                LogUtils.LOGD(TAG, "showFragment: " + e.getMessage());
            }
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.container_body);
            if (current != null && current.isAdded() && !current.isHidden()) {
                transaction.hide(current);
            }
            transaction.add(R.id.container_body, fragment, tag);
        }
        if (addToBackStack) {
            // A null title (always the case from replaceFragment) is stored as "". onBackPressed
            // then reads "" rather than null.
            String name = title != null ? title : "";
            transaction.addToBackStack(name);
            ALREADY_ADDED_FRAGMENT_TAG = name;
            // The menu button is hidden only when the main screen's toolbar views exist.
            if (this instanceof MainActivity && MainActivity.ivCommonBack != null
                    && MainActivity.image_toolbar != null) {
                MainActivity.hideMenuButton();
            }
        }
        // This does not throw after onSaveInstanceState. The transaction may be lost, though, if
        // the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Going back on the main screen also restores the toolbar title stored with the popped entry,
     * and the menu icon once the root is reached.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        // With the state saved, popping would throw, so back falls through to the default
        // handling.
        if (count > 0 && this instanceof MainActivity && !fragmentManager.isStateSaved()) {
            // The top entry's name is the title of the screen beneath it, which is the one shown
            // after the pop.
            String title = fragmentManager.getBackStackEntryAt(count - 1).getName();
            MainActivity.setTitle(title);
            ALREADY_ADDED_FRAGMENT_TAG = title;
            // count 1 means this pop reaches the root: the back arrow goes and the menu icon
            // returns.
            if (count <= 1 && MainActivity.ivCommonBack != null && MainActivity.image_toolbar != null) {
                MainActivity.ivCommonBack.setVisibility(View.GONE);
                MainActivity.image_toolbar.setVisibility(View.VISIBLE);
            }
            // The pop is asynchronous, so getBackStackEntryCount() still includes the entry right
            // after this call.
            fragmentManager.popBackStack();
            return;
        }
        super.onBackPressed();
    }

    /* ---------------------------------------------------------------- launching */

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * With a requestCode other than 0 the activity is started for a result; shouldFinish closes
     * this one.
     */
    public void launchActivity(Intent intent, int requestCode, boolean shouldFinish) {
        // 0 means a plain start. Any other value, negative included, goes to
        // startActivityForResult.
        if (requestCode != 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
        if (shouldFinish) {
            finish();
        }
    }

    /**
     * Asks first (e.g. "Please sign in ..."): Ok launches the intent, Cancel closes the dialog.
     */
    public void launchActivityDialog(Context context, final Intent intent, final int requestCode,
                                     final boolean shouldFinish, String message) {
        // context must be able to show a window, such as an activity. Without cancelable, only the
        // buttons close the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        launchActivity(intent, requestCode, shouldFinish);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Starts the activity; animate slides the screens.
     */
    public void startActivity(Intent intent, boolean animate) {
        startActivity(intent);
        if (animate) {
            // overridePendingTransition only applies right after startActivity or finish.
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    /**
     * Closes the activity; animate fades it out.
     */
    public void finish(boolean animate) {
        finish();
        if (animate) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /* ---------------------------------------------------------------- feedback */

    /**
     * Shows a blocking progress dialog when show is true; false shows nothing.
     */
    public void showProgressDialog(boolean show) {
        if (!show || isFinishing()) {
            return;
        }
        // One dialog is created lazily and reused, so repeated calls never stack dialogs.
        if (moProgressDialog == null) {
            moProgressDialog = new ProgressDialog(this);
            moProgressDialog.setMessage(getString(R.string.PROGRESS_MESSAGE));
            moProgressDialog.setIndeterminate(true);
            moProgressDialog.setCancelable(false);
            moProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!moProgressDialog.isShowing()) {
            moProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // An exception from dismiss, for example when the window is already detached, is logged
        // and not rethrown.
        try {
            if (moProgressDialog != null && moProgressDialog.isShowing()) {
                moProgressDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils.LOGD(TAG, "hideProgressDialog: " + e.getMessage());
        }
    }

    /**
     * A short toast; an empty message shows nothing.
     */
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(@StringRes int messageRes) {
        // getString throws for an unknown resource id.
        showToast(getString(messageRes));
    }

    /**
     * A snackbar with the message in the given text color.
     */
    public void seekBarShow(String message, int color) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // When there is no content view to anchor the snackbar, a toast is shown instead.
        View root = findViewById(android.R.id.content);
        if (root == null) {
            showToast(message);
            return;
        }
        Snackbar snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG);
        // The text view is looked up by the design library's id. If it is not found, the default
        // color stays.
        TextView textView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        if (textView != null) {
            textView.setTextColor(color);
        }
        snackbar.show();
    }

    public void hideKeyboard() {
        // With no focused view there is no window token, so nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /* ---------------------------------------------------------------- cache */

    /**
     * Deletes the app's cache folder (used before a forced logout).
     */
    public static void deleteCache(Context context) {
        try {
            // Any failure is logged; files deleted before the failure stay deleted.
            deleteDir(context.getCacheDir());
        } catch (Exception e) {
            LogUtils.LOGD(TAG, "deleteCache: " + e.getMessage());
        }
    }

    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty directory. Only the result
        // for dir itself is returned; failures on children are ignored.
        if (dir.isDirectory()) {
            // list() returns null on an I/O error, and then only the delete of dir is tried.
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        }
        return dir.delete();
    }

    /* ---------------------------------------------------------------- permission / location */

    /**
     * Called once the permissions a screen asked for are granted; screens override it.
     */
    public void onPermissionGranted() {
    }

    /**
     * Called once location access is granted, to go on with location turned on; screens
     * override it.
     */
    public void onLocationEnable() {
    }

    public boolean hasLocationPermission() {
        // Only fine location is checked, although requestLocationPermission asks for coarse as
        // well.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestLocationPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                REQUEST_LOCATION_PERMISSION);
    }

    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        try {
            // Either GPS or the network provider counts as enabled. A missing manager or a failed
            // check reads as off.
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks the user to turn location on; Ok opens the system's location settings.
     */
    public void openLocationRequestDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.LOCATION_DISABLED_MESSAGE)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Nothing here is told when the user comes back from settings.
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super lets the support library route results of requests made by fragments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, fine location, is checked. A denial, or an empty result from an
        // interrupted request, calls nothing.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onLocationEnable();
        }
    }
}
