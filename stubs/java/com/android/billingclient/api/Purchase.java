// Stand-in for Google Play Billing Library 1.x (com.android.billingclient:billing): com.android.billingclient.api.Purchase.
package com.android.billingclient.api;

public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase(" + sku + ")";
    }
}
