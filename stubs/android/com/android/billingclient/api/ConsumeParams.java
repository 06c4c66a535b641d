// Stand-in for Google Play Billing Library (com.android.billingclient:billing), which no registry serves here.
package com.android.billingclient.api;

public final class ConsumeParams {
    private String purchaseToken;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final ConsumeParams params = new ConsumeParams();

        public Builder setPurchaseToken(String token) {
            params.purchaseToken = token;
            return this;
        }

        /**
         * Accepts an unset token; the library throws IllegalArgumentException.
         */
        public ConsumeParams build() {
            return params;
        }
    }
}
