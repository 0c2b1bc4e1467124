package com.jaltelio.helper;

/**
 * Payment settings read by the buy screens: merchant key and id, the salt that signs the payment
 * hash, the success and failure return addresses, and whether the payment flow runs in its test
 * mode. The values are a test merchant's placeholders, not live credentials.
 */
public class AppEnvironment {

    private static final String MERCHANT_KEY = "TEST_MERCHANT_KEY";
    private static final String MERCHANT_ID = "TEST_MERCHANT_ID";
    private static final String SALT = "TEST_MERCHANT_SALT";
    private static final String SUCCESS_URL = "https://learning.example/payment/success";
    private static final String FAILURE_URL = "https://learning.example/payment/failure";

    /**
     * Every instance returns the same constants, so any new AppEnvironment gives the same
     * settings.
     */
    public String merchant_Key() {
        return MERCHANT_KEY;
    }

    public String merchant_ID() {
        return MERCHANT_ID;
    }

    public String salt() {
        return SALT;
    }

    public String surl() {
        return SUCCESS_URL;
    }

    public String furl() {
        return FAILURE_URL;
    }

    /**
     * This is always true, so the buy screens always take the payment flow's test mode.
     */
    public boolean debug() {
        return true;
    }
}
