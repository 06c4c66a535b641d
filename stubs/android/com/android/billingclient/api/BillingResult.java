// Stand-in for Google Play Billing Library (com.android.billingclient:billing), which no registry serves here.
package com.android.billingclient.api;

public final class BillingResult {
    private int responseCode;
    private String debugMessage = "";

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }

    public static class Builder {
        private final BillingResult result = new BillingResult();

        public Builder setResponseCode(int code) {
            result.responseCode = code;
            return this;
        }

        public Builder setDebugMessage(String message) {
            result.debugMessage = message == null ? "" : message;
            return this;
        }

        /**
         * Returns the builder's own instance, so later setters alter it; the library builds a
         * fresh result.
         */
        public BillingResult build() {
            return result;
        }
    }
}
