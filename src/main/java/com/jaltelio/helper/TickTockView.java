package com.jaltelio.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * A countdown to a given moment, drawn as a ring that empties as the time runs out, with the
 * listener's text in the middle. The listener is asked for the text once a second with the
 * milliseconds left, and a last time with 0 when the time is up; then the countdown stops.
 */
public class TickTockView extends View {

    private static final long TICK_MS = 1000;

    /**
     * The handler is on the main looper, so ticks and invalidate run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private OnTickListener mOnTickListener;
    private long mEndTime;
    private long mTotalTime;
    private long mTimeLeft;
    private String mText = "";
    private boolean mRunning = false;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // This drops a tick that was already queued when stop ran.
            if (!mRunning) {
                return;
            }
            // The value is clamped so that a tick past the end gives exactly 0, which ends the
            // countdown.
            mTimeLeft = Math.max(0, mEndTime - SystemClock.elapsedRealtime());
            if (mTimeLeft == 0) {
                mRunning = false;
            }
            if (mOnTickListener != null) {
                String text = mOnTickListener.getText(mTimeLeft);
                mText = text != null ? text : "";
            }
            invalidate();
            if (mRunning) {
                // The last wait shrinks to the time left, so the 0 tick lands on the end time.
                // With 2500 ms left, the waits are 1000, 1000, then 500.
                mHandler.postAtTime(this, SystemClock.uptimeMillis() + Math.min(TICK_MS, mTimeLeft));
            }
        }
    };

    public TickTockView(Context context) {
        super(context);
        init();
    }

    public TickTockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TickTockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * density);
        mRingPaint.setColor(Color.LTGRAY);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(4 * density);
        mArcPaint.setColor(Color.parseColor("#1565C0"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setColor(Color.BLACK);
    }

    /**
     * Counts down from now to the given moment; a moment already past ends at once with 0.
     */
    public void start(Calendar end) {
        mHandler.removeCallbacks(mTick);
        // The wall clock is read only here; a later change to the device time does not move the
        // end.
        mTotalTime = Math.max(0, end.getTimeInMillis() - System.currentTimeMillis());
        // Counted on the elapsed-time clock from here on, as the ticks are.
        mEndTime = SystemClock.elapsedRealtime() + mTotalTime;
        mTimeLeft = mTotalTime;
        mRunning = true;
        // The first tick is posted, so a listener set right after start still gets it.
        mHandler.post(mTick);
    }

    /**
     * Stops the countdown; the listener is not called again.
     */
    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void setOnTickListener(OnTickListener listener) {
        mOnTickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here leaves no tick queued on the handler once the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by a full stroke width so the stroke stays inside the centred square.
        float inset = mRingPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        mArcRect.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawOval(mArcRect, mRingPaint);
        // A zero total, from an end already past, draws only the grey ring and never divides by
        // zero.
        if (mTotalTime > 0) {
            // The arc starts at 12 o'clock and runs clockwise. With 30 s of 120 s left, it sweeps
            // 90 degrees.
            canvas.drawArc(mArcRect, -90, 360f * mTimeLeft / mTotalTime, false, mArcPaint);
        }
        // Ascent is negative, so this moves the baseline down by half the text height to centre
        // it.
        float textY = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mText, getWidth() / 2f, textY, mTextPaint);
    }

    public interface OnTickListener {
        /**
         * Gets the milliseconds left and answers the text to show.
         */
        String getText(long timeRemaining);
    }
}
