package com.jaltelio.BaseClasses;

/**
 * Base of the app's screens other than the main one (see BaseAppCompatActivity for the layout,
 * binding and helpers). Fragments shown inside these screens reach them as mBaseAppCompatActivity.
 */
public abstract class BaseActivity extends BaseAppCompatActivity {
}
