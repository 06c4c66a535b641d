// Stand-in for Google Play Billing Library (com.android.billingclient:billing), which no registry serves here.
// There is no Play Store on this host: it connects, lists the products asked for, and a purchase
// flow ends as USER_CANCELED (nothing is paid). Only a test's own call to setTestPurchase makes
// the next flow for that product succeed; such purchases stay owned until consumed, so later
// queries see them. Callbacks come on the main looper, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    // ---- test hook: only a test's own call sets a purchase ----
    private static String testProductId;
    private static PrivateKey testSigningKey;
    private static final List<Purchase> owned = new ArrayList<>();

    /**
     * Makes the next purchase flow for productId succeed; the purchase JSON is signed with key
     * (SHA1withRSA), or left unsigned when key is null.
     */
    public static synchronized void setTestPurchase(String productId, PrivateKey key) {
        testProductId = productId;
        testSigningKey = key;
    }

    /** Puts a purchase among the owned ones, as if an earlier run had paid and never consumed it. */
    public static synchronized Purchase addTestOwnedPurchase(String productId, String obfuscatedAccountId, PrivateKey key) {
        Purchase p = makePurchase(productId, obfuscatedAccountId, key);
        owned.add(p);
        return p;
    }

    /** Clears the test purchase and everything owned. */
    public static synchronized void resetTestState() {
        testProductId = null;
        testSigningKey = null;
        owned.clear();
    }

    public static synchronized List<Purchase> getTestOwnedPurchases() {
        return new ArrayList<>(owned);
    }

    private static Purchase makePurchase(String productId, String accountId, PrivateKey key) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA.STANDIN-" + UUID.randomUUID().toString().substring(0, 8));
            json.put("packageName", "standin");
            json.put("productIds", new JSONArray().put(productId));
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", "token-" + UUID.randomUUID());
            if (accountId != null) {
                json.put("obfuscatedAccountId", accountId);
            }
            json.put("quantity", 1);
            json.put("acknowledged", false);
            String data = json.toString();
            String signature = "";
            if (key != null) {
                Signature s = Signature.getInstance("SHA1withRSA");
                s.initSign(key);
                s.update(data.getBytes());
                signature = Base64.encodeToString(s.sign(), Base64.NO_WRAP);
            }
            return new Purchase(data, signature);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code, String msg) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(msg).build();
    }

    // ---- client ----
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds with no checks, whereas the library's build throws when no listener is set or
         * pending purchases were not enabled.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always reports OK, and onBillingServiceDisconnected is never called, not even after
     * endConnection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * The feature name is ignored: any feature counts as supported once connected, whereas the
     * library answers per feature.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, "");
    }

    /**
     * Every requested product comes back with only its id and type, with no prices or offers, even
     * ids the Play Store would not know and would leave out.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.getProductList()) {
            list.add(new ProductDetails(p.productId, p.productType));
        }
        main.post(() -> l.onProductDetailsResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, ""), list));
    }

    /** Unpaid unless a test set a purchase for this product: then it is owned and reported. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected");
        }
        String productId = params.productDetailsParamsList.isEmpty() ? null
                : params.productDetailsParamsList.get(0).productDetails.getProductId();
        final Purchase bought;
        synchronized (BillingClient.class) {
            if (productId != null && productId.equalsIgnoreCase(testProductId)) {
                bought = makePurchase(productId, params.obfuscatedAccountId, testSigningKey);
                owned.add(bought);
                testProductId = null;
            } else {
                bought = null;
            }
        }
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (bought != null) {
                List<Purchase> list = new ArrayList<>();
                list.add(bought);
                listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), list);
            } else {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled: nothing is paid on this host"), null);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            // Only in-app purchases are held, so a subscription query always gets OK with an empty
            // list.
            if (ProductType.INAPP.equals(params.getProductType())) {
                list.addAll(owned);
            }
        }
        main.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener l) {
        // The history is always empty, even for purchases made here.
        main.post(() -> l.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), new ArrayList<>()));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        boolean found = false;
        synchronized (BillingClient.class) {
            for (int i = 0; i < owned.size(); i++) {
                if (owned.get(i).getPurchaseToken().equals(params.getPurchaseToken())) {
                    owned.remove(i);
                    found = true;
                    break;
                }
            }
        }
        int code = found ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> l.onConsumeResponse(result(code, ""), params.getPurchaseToken()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (int i = 0; i < owned.size(); i++) {
                Purchase p = owned.get(i);
                if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                    try {
                        JSONObject json = new JSONObject(p.getOriginalJson());
                        json.put("acknowledged", true);
                        owned.set(i, new Purchase(json.toString(), p.getSignature()));
                    } catch (JSONException ignored) {
                    }
                    code = BillingResponseCode.OK;
                    break;
                }
            }
        }
        int c = code;
        main.post(() -> l.onAcknowledgePurchaseResponse(result(c, "")));
    }
}
