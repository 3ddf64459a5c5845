// Stand-in for Google Play Billing Library 1.x (com.android.billingclient:billing): com.android.billingclient.api.SkuDetails.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String type;

    /**
     * Built from only the SKU and its type, with no price or title, unlike the library's
     * SkuDetails, which parses them from the store's JSON.
     */
    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "SkuDetails(" + sku + ", " + type + ")";
    }
}
