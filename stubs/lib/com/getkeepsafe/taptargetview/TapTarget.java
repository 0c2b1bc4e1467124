/*
 * Stand-in for TapTargetView (served only for androidx): one target of a guided tour, either a
 * view or a screen area, with its title, description and look. The stand-in shows nothing, so the
 * look is only kept.
 */
package com.getkeepsafe.taptargetview;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TapTarget {

    private final View moView;
    private final Rect moBounds;
    private final CharSequence mTitle;
    private final CharSequence mDescription;
    private int mId = -1;
    private int mTargetCircleColorRes;
    private int mOuterCircleColorRes;
    private int mTitleTextColorRes;
    private int mDescriptionTextColorRes;
    private int mTitleTextSize;
    private int mDescriptionTextSize;
    private boolean mDrawShadow;
    private boolean mCancelable = true;
    private boolean mTintTarget = true;
    private boolean mTransparentTarget;
    private Drawable moIcon;

    /**
     * This stub checks nothing; the library throws IllegalArgumentException for a null title, view
     * or bounds.
     */
    private TapTarget(View view, Rect bounds, CharSequence title, CharSequence description) {
        moView = view;
        moBounds = bounds;
        mTitle = title;
        mDescription = description;
    }

    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        return new TapTarget(view, null, title, description);
    }

    public static TapTarget forBounds(Rect bounds, CharSequence title, CharSequence description) {
        return new TapTarget(null, bounds, title, description);
    }

    public TapTarget targetCircleColor(int colorRes) {
        mTargetCircleColorRes = colorRes;
        return this;
    }

    public TapTarget outerCircleColor(int colorRes) {
        mOuterCircleColorRes = colorRes;
        return this;
    }

    public TapTarget titleTextColor(int colorRes) {
        mTitleTextColorRes = colorRes;
        return this;
    }

    public TapTarget descriptionTextColor(int colorRes) {
        mDescriptionTextColorRes = colorRes;
        return this;
    }

    public TapTarget titleTextSize(int sp) {
        mTitleTextSize = sp;
        return this;
    }

    public TapTarget descriptionTextSize(int sp) {
        mDescriptionTextSize = sp;
        return this;
    }

    public TapTarget drawShadow(boolean draw) {
        mDrawShadow = draw;
        return this;
    }

    public TapTarget cancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public TapTarget tintTarget(boolean tint) {
        mTintTarget = tint;
        return this;
    }

    public TapTarget transparentTarget(boolean transparent) {
        mTransparentTarget = transparent;
        return this;
    }

    public TapTarget icon(Drawable icon) {
        moIcon = icon;
        return this;
    }

    public TapTarget id(int id) {
        mId = id;
        return this;
    }
}
