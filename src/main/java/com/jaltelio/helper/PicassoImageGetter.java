package com.jaltelio.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Html.ImageGetter for the images inside an HTML text: each image is loaded with Picasso into a
 * placeholder drawable, which is sized to the text view's width once the bitmap arrives, and the
 * text view is then redrawn. A failed load leaves an empty placeholder.
 */
public class PicassoImageGetter implements Html.ImageGetter {

    private final TextView mTextView;

    public PicassoImageGetter(TextView textView) {
        mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        BitmapDrawablePlaceHolder drawable = new BitmapDrawablePlaceHolder();
        // A null or blank source starts no load and stays an empty placeholder of zero size.
        if (source != null && !source.trim().isEmpty()) {
            Picasso.with(mTextView.getContext()).load(source).into(drawable);
        }
        return drawable;
    }

    /**
     * Stands in for the image until it loads. It is also Picasso's target; the span holds it, so it
     * is not collected before the load ends.
     */
    private class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target {

        private Drawable mDrawable;

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }

        private void setDrawable(Drawable drawable) {
            mDrawable = drawable;
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // This is 0 or less before the text view is laid out, and then the image keeps its
            // natural size.
            int maxWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
            if (maxWidth > 0 && width > maxWidth && width > 0) {
                // The image scales to the inner width and keeps its aspect: 1200x800 in 600 px of
                // room becomes 600x400. Multiplying before dividing keeps integer precision.
                height = height * maxWidth / width;
                width = maxWidth;
            }
            drawable.setBounds(0, 0, width, height);
            // The span lays out by the placeholder's bounds, while draw uses the inner drawable's,
            // so both are set.
            setBounds(0, 0, width, height);
            // Setting the same text again makes the text view measure and draw the new size.
            mTextView.setText(mTextView.getText());
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            setDrawable(new BitmapDrawable(mTextView.getResources(), bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}
