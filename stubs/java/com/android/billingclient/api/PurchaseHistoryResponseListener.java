// Stand-in for Google Play Billing Library 1.x (com.android.billingclient:billing): com.android.billingclient.api.PurchaseHistoryResponseListener.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList);
}
