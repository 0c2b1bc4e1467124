/*
 * Stand-in for the PayUmoney SDK (billing): an error that ended the payment flow before a
 * transaction result existed; it keeps the transaction reply text, if any.
 */
package com.payumoney.core.response;

public class PayumoneyError {

    private final String mTransactionResponse;

    public PayumoneyError(String transactionResponse) {
        mTransactionResponse = transactionResponse;
    }

    public String getTransactionResponse() {
        return mTransactionResponse;
    }
}
