// Stand-in for Google Play Billing Library (com.android.billingclient:billing), which no registry serves here.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private String purchaseToken;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String token) {
            params.purchaseToken = token;
            return this;
        }

        /**
         * No token check here; the library's build throws when it is unset.
         */
        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
