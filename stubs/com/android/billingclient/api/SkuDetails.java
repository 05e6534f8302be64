// Stand-in for Google Play Billing's SkuDetails: holds only its sku.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    String getSku() {
        return sku;
    }
}
