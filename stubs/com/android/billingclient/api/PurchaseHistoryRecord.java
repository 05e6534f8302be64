// Stand-in for Google Play Billing's PurchaseHistoryRecord: d() is the sku that was bought.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {

    private final String sku;

    PurchaseHistoryRecord(String sku) {
        this.sku = sku;
    }

    public String d() {
        return sku;
    }
}
