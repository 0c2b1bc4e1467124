/*
 * Nests QuestionListener, a callback handed one String through onQuestionReceived.
 */
package com.jaltelio.interfaces;

public interface SelectionInterface {
    interface QuestionListener{
        void onQuestionReceived(String feed);
    }
}
