/*
 * Stand-in for TapTargetView (served only for androidx): a guided tour over several targets. The
 * stand-in shows no overlay: start() walks the targets on the main thread (after start returns)
 * as if the user tapped each one, telling the listener onSequenceStep(target, true) for each and
 * then onSequenceFinish().
 */
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TapTargetSequence {

    public interface Listener {
        void onSequenceFinish();

        void onSequenceStep(TapTarget lastTarget, boolean targetClicked);

        void onSequenceCanceled(TapTarget lastTarget);
    }

    private final Activity moActivity;
    private final List<TapTarget> moTargets = new ArrayList<>();
    private Listener moListener;
    private boolean mStarted;

    public TapTargetSequence(Activity activity) {
        moActivity = activity;
    }

    public TapTargetSequence targets(TapTarget... targets) {
        moTargets.addAll(Arrays.asList(targets));
        return this;
    }

    public TapTargetSequence listener(Listener listener) {
        moListener = listener;
        return this;
    }

    /**
     * With no targets this stub still reports onSequenceFinish; the library's start returns
     * without calling the listener.
     */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (moActivity == null || moActivity.isFinishing()) {
                    return;
                }
                for (TapTarget target : moTargets) {
                    if (moListener != null) {
                        moListener.onSequenceStep(target, true);
                    }
                }
                if (moListener != null) {
                    moListener.onSequenceFinish();
                }
            }
        });
    }
}
