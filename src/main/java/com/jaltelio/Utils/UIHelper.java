package com.jaltelio.Utils;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * Chained window changes on one activity, e.g. UIHelper.with(this).showActionBar(false).fullScreen(true).
 */
public class UIHelper {
    private final Activity moActivity;

    private UIHelper(Activity activity) {
        this.moActivity = activity;
    }

    public static UIHelper with(Activity activity) {
        return new UIHelper(activity);
    }

    public UIHelper showActionBar(boolean show) {
        if (moActivity instanceof AppCompatActivity) {
            ActionBar loActionBar = ((AppCompatActivity) moActivity).getSupportActionBar();
            if (loActionBar != null) {
                if (show) {
                    loActionBar.show();
                } else {
                    loActionBar.hide();
                }
            }
        } else if (moActivity.getActionBar() != null) {
            if (show) {
                moActivity.getActionBar().show();
            } else {
                moActivity.getActionBar().hide();
            }
        }
        return this;
    }

    public UIHelper fullScreen(boolean fullScreen) {
        if (fullScreen) {
            moActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            moActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return this;
    }
}
