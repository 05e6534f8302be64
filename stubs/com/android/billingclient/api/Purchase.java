// Stand-in for Google Play Billing's Purchase: a purchase made in the stand-in store.
// e() is its sku, f() whether it is acknowledged, c() its purchase token.
package com.android.billingclient.api;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    private final String sku;
    private final String purchaseToken;
    private boolean acknowledged;

    Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    /**
     * Always PURCHASED; Play Billing may also report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String e() {
        return sku;
    }

    public boolean f() {
        return acknowledged;
    }

    public String c() {
        return purchaseToken;
    }

    void setAcknowledged() {
        acknowledged = true;
    }
}
