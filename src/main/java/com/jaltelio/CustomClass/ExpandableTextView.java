/*
 * The view starts collapsed to three lines ending in an ellipsis and listens to its own clicks.
 * Each tap flips mExpanded and switches between that collapsed limit and no line limit.
 */
package com.jaltelio.CustomClass;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * A text view that shows the first lines of its text and toggles to the whole text, and back,
 * when tapped.
 */
public class ExpandableTextView extends CustomTextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;
    private boolean mExpanded = false;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here, so the view starts collapsed and tappable however it is
     * created. Calling setOnClickListener later would replace the toggle, because a view keeps
     * only one click listener.
     */
    private void init() {
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        mExpanded = !mExpanded;
        if (mExpanded) {
            // The ellipsis is dropped and the limit raised to Integer.MAX_VALUE, which in effect
            // means no limit, so the whole text shows untruncated.
            setEllipsize(null);
            setMaxLines(Integer.MAX_VALUE);
        } else {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
