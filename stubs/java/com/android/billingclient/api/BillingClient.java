// Stand-in for Google Play Billing Library 1.x (com.android.billingclient:billing): com.android.billingclient.api.BillingClient.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * No store: it answers unpaid. Connecting succeeds; SKU queries describe the SKUs asked for; a purchase flow ends
 * cancelled (USER_CANCELED to the PurchasesUpdatedListener), so the app's own calls never buy anything, unless a test
 * bought that SKU with {@link #recordPurchaseForTest(String)}: then the flow ends OK with that purchase. Purchase
 * history holds only what a test recorded. Every answer comes on the
 * main looper, as from the real library; before the connection is set up, calls answer SERVICE_DISCONNECTED.
 */
public class BillingClient {

    public @interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static final List<Purchase> RECORDED_PURCHASES = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(ready ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED,
                        ready ? details : null);
            }
        });
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
        final List<Purchase> history;
        synchronized (RECORDED_PURCHASES) {
            history = new ArrayList<>(RECORDED_PURCHASES);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(ready ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED,
                        ready ? history : null);
            }
        });
    }

    /** Opens no store page: the flow ends at once, as cancelled by the user unless a test bought the SKU. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final List<Purchase> bought = new ArrayList<>();
        synchronized (RECORDED_PURCHASES) {
            for (Purchase purchase : RECORDED_PURCHASES) {
                if (purchase.getSku().equals(params.sku)) {
                    bought.add(purchase);
                }
            }
        }
        Log.i("BillingClient", "purchase flow for " + params.sku + " (" + params.type + "): "
                + (bought.isEmpty() ? "cancelled, nothing is bought here" : "bought by the test"));
        final int responseCode = !ready ? BillingResponse.SERVICE_DISCONNECTED
                : bought.isEmpty() ? BillingResponse.USER_CANCELED : BillingResponse.OK;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(responseCode,
                        responseCode == BillingResponse.OK ? bought : null);
            }
        });
        return ready ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED;
    }

    /** Test hook: records a bought in-app SKU, returned by later purchase-history queries. */
    public static void recordPurchaseForTest(String sku) {
        synchronized (RECORDED_PURCHASES) {
            RECORDED_PURCHASES.add(new Purchase(sku));
        }
    }

    /** Test hook: forgets the recorded purchases. */
    public static void resetForTest() {
        synchronized (RECORDED_PURCHASES) {
            RECORDED_PURCHASES.clear();
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
