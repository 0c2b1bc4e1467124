package com.jaltelio.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.interfaces.SelectionInterface;

/**
 * Receives the exam's "an option was chosen" broadcast (action ACTION, the question's position as
 * text under EXTRA_POSITION) and hands the position to the one bound listener.
 */
public class QuestionSelectionListener extends BroadcastReceiver {

    public static final String ACTION = "com.jaltelio.selection";
    public static final String EXTRA_POSITION = "question_position";
    /**
     * This is static, so only one listener is bound at a time. Binding replaces the last one.
     */
    private static SelectionInterface.QuestionListener sListener;

    public static void bindListener(SelectionInterface.QuestionListener listener) {
        sListener = listener;
    }

    public static void unbindListener() {
        sListener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        String position = intent.getStringExtra(EXTRA_POSITION);
        // A broadcast with no position, or one that arrives while nothing is bound, is dropped.
        if (position != null && sListener != null) {
            sListener.onQuestionReceived(position);
        }
    }
}
