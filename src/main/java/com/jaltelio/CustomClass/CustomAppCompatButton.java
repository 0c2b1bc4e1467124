/*
 * Adds no behaviour. Each constructor passes its arguments straight to AppCompatButton, so the
 * button can be built in code, inflated from layout XML, or given a default style attribute.
 */
package com.jaltelio.CustomClass;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The app's button: a plain AppCompatButton under its own name.
 */
public class CustomAppCompatButton extends AppCompatButton {

    public CustomAppCompatButton(Context context) {
        super(context);
    }

    public CustomAppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAppCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
