/*
 * Nests OTPListener, a callback handed one OTP value as a String.
 */
package com.jaltelio.interfaces;

public interface SMSInterface {
    interface OTPListener{
         void onOTPReceived(String otpString);
    }
}
