// Stand-in for Google Play Billing's BillingClient: no store is reached; a launched purchase is
// cancelled unless a test grants purchases with setPurchasesGrantedForTest. Store state is static.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    private static boolean purchasesGranted;
    private static final List<String> soldSkus = new ArrayList<>();
    private static final Map<String, Purchase> purchasesByToken = new HashMap<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No listener is required here; the Play Billing builder throws when none was set.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: while true, launched purchases succeed; setting false also forgets what was sold. */
    public static void setPurchasesGrantedForTest(boolean granted) {
        purchasesGranted = granted;
        if (!granted) {
            soldSkus.clear();
            purchasesByToken.clear();
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        // Answers OK at once on the calling thread; Play Billing binds to the store service and
        // calls back later.
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (String sku : soldSkus) {
            records.add(new PurchaseHistoryRecord(sku));
        }
        listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), records);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        // Returns details for every requested sku, whether or not it exists.
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    /**
     * Shows no purchase screen and reports to the listener before returning.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        Purchase purchase = null;
        if (purchasesGranted) {
            purchase = new Purchase(sku, "token-" + sku);
            purchasesByToken.put(purchase.c(), purchase);
            if (!soldSkus.contains(sku)) {
                soldSkus.add(sku);
            }
        }
        if (purchasesUpdatedListener != null) {
            if (purchase != null) {
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases);
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = purchasesByToken.get(params.getPurchaseToken());
        if (purchase != null) {
            purchase.setAcknowledged();
        }
        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }
}
