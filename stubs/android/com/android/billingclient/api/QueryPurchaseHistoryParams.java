// Stand-in for Google Play Billing Library (com.android.billingclient:billing), which no registry serves here.
package com.android.billingclient.api;

public final class QueryPurchaseHistoryParams {
    private String productType;

    public String getProductType() {
        return productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final QueryPurchaseHistoryParams params = new QueryPurchaseHistoryParams();

        public Builder setProductType(String type) {
            params.productType = type;
            return this;
        }

        /**
         * Accepts an unset product type; the library throws IllegalArgumentException.
         */
        public QueryPurchaseHistoryParams build() {
            return params;
        }
    }
}
