/*
 * Stand-in for the PayUmoney SDK (billing): the look of the payment screens. The stand-in flow
 * shows no screen, so these settings are only kept.
 */
package com.payumoney.core;

public class PayUmoneyConfig {

    private static PayUmoneyConfig soInstance;

    private String mDoneButtonText;
    private String mActivityTitle;
    private boolean mExitConfirmationDisabled;

    private PayUmoneyConfig() {
    }

    public static synchronized PayUmoneyConfig getInstance() {
        if (soInstance == null) {
            soInstance = new PayUmoneyConfig();
        }
        return soInstance;
    }

    public void setDoneButtonText(String text) {
        mDoneButtonText = text;
    }

    public void setPayUmoneyActivityTitle(String title) {
        mActivityTitle = title;
    }

    public void disableExitConfirmation(boolean disable) {
        mExitConfirmationDisabled = disable;
    }
}
