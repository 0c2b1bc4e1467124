package com.jaltelio.BaseClasses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getLayoutResource() and binds its views, keeps the
 * hosting activity as mBaseAppCompatActivity, and passes progress, toast, keyboard and launch
 * helpers on to it.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set only when the host is a BaseAppCompatActivity; otherwise it stays null and the helpers
     * below do nothing.
     */
    protected BaseAppCompatActivity mBaseAppCompatActivity;

    public abstract int getLayoutResource();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseAppCompatActivity) {
            mBaseAppCompatActivity = (BaseAppCompatActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the view.
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Views are bound to the inflated view before it is returned, so they are ready in
        // onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    public void showProgressDialog(boolean show) {
        if (mBaseAppCompatActivity != null) {
            mBaseAppCompatActivity.showProgressDialog(show);
        }
    }

    public void hideProgressDialog() {
        if (mBaseAppCompatActivity != null) {
            mBaseAppCompatActivity.hideProgressDialog();
        }
    }

    /**
     * A short toast; an empty message, or a fragment no longer attached, shows nothing.
     */
    public void showToast(String message) {
        // getActivity() is null once the fragment is detached.
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(@StringRes int messageRes) {
        // getString needs an attached fragment and throws otherwise, hence the check.
        if (getActivity() != null) {
            showToast(getString(messageRes));
        }
    }

    public void hideKeyboard() {
        if (mBaseAppCompatActivity != null) {
            mBaseAppCompatActivity.hideKeyboard();
        }
    }

    /**
     * Asks first (e.g. "Login required for comment."): Ok launches the intent, Cancel closes the
     * dialog. See BaseAppCompatActivity.launchActivityDialog.
     */
    public void launchActivityDialog(Context context, Intent intent, int requestCode, boolean shouldFinish, String message) {
        // Shows nothing when the host is not a BaseAppCompatActivity.
        if (mBaseAppCompatActivity != null) {
            mBaseAppCompatActivity.launchActivityDialog(context, intent, requestCode, shouldFinish, message);
        }
    }

    /**
     * Deletes the app's cache folder (used before a forced logout).
     */
    public static void deleteCache(Context context) {
        BaseAppCompatActivity.deleteCache(context);
    }
}
