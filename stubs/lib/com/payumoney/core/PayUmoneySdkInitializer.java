/*
 * Stand-in for the PayUmoney SDK (billing): the payment's parameters. The builder fills the
 * parameter map under the keys that the app reads back to sign it (key, txnid, amount,
 * productInfo, firstName, email, udf1..udf10, ...); the app then sets the signature with
 * setMerchantHash.
 */
package com.payumoney.core;

import java.util.HashMap;

public class PayUmoneySdkInitializer {

    public static class PaymentParam {

        private final HashMap<String, String> moParams;

        private PaymentParam(HashMap<String, String> params) {
            moParams = params;
        }

        public HashMap<String, String> getParams() {
            return moParams;
        }

        public void setMerchantHash(String hash) {
            moParams.put("hash", hash);
        }

        public static class Builder {
            private final HashMap<String, String> moParams = new HashMap<>();

            public Builder setAmount(String amount) {
                moParams.put("amount", amount);
                return this;
            }

            public Builder setTxnId(String txnId) {
                moParams.put("txnid", txnId);
                return this;
            }

            public Builder setPhone(String phone) {
                moParams.put("phone", phone);
                return this;
            }

            public Builder setProductName(String productName) {
                moParams.put("productInfo", productName);
                return this;
            }

            public Builder setFirstName(String firstName) {
                moParams.put("firstName", firstName);
                return this;
            }

            public Builder setEmail(String email) {
                moParams.put("email", email);
                return this;
            }

            public Builder setsUrl(String successUrl) {
                moParams.put("surl", successUrl);
                return this;
            }

            public Builder setfUrl(String failureUrl) {
                moParams.put("furl", failureUrl);
                return this;
            }

            public Builder setUdf1(String value) {
                moParams.put("udf1", value);
                return this;
            }

            public Builder setUdf2(String value) {
                moParams.put("udf2", value);
                return this;
            }

            public Builder setUdf3(String value) {
                moParams.put("udf3", value);
                return this;
            }

            public Builder setUdf4(String value) {
                moParams.put("udf4", value);
                return this;
            }

            public Builder setUdf5(String value) {
                moParams.put("udf5", value);
                return this;
            }

            public Builder setUdf6(String value) {
                moParams.put("udf6", value);
                return this;
            }

            public Builder setUdf7(String value) {
                moParams.put("udf7", value);
                return this;
            }

            public Builder setUdf8(String value) {
                moParams.put("udf8", value);
                return this;
            }

            public Builder setUdf9(String value) {
                moParams.put("udf9", value);
                return this;
            }

            public Builder setUdf10(String value) {
                moParams.put("udf10", value);
                return this;
            }

            public Builder setIsDebug(boolean debug) {
                moParams.put("debug", String.valueOf(debug));
                return this;
            }

            public Builder setKey(String key) {
                moParams.put("key", key);
                return this;
            }

            public Builder setMerchantId(String merchantId) {
                moParams.put("merchantId", merchantId);
                return this;
            }

            /**
             * Fails when the payment lacks its transaction id or amount, as a payment cannot start
             * without them.
             */
            public PaymentParam build() throws Exception {
                if (isEmpty(moParams.get("txnid")) || isEmpty(moParams.get("amount"))) {
                    throw new Exception("Transaction id and amount are required");
                }
                return new PaymentParam(new HashMap<>(moParams));
            }

            private static boolean isEmpty(String value) {
                return value == null || value.trim().isEmpty();
            }
        }
    }
}
