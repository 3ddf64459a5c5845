/*
 * Wraps a Play Billing client in a lazily created, process-wide singleton that tracks purchases of
 * one premium product. init builds the client and connects. Once setup succeeds, it fetches
 * product details and purchase history. The history response sets the ready flag and hands the
 * list to the RdyCallback. Lists from the history query and from purchase updates share one cached
 * field, which isPremiumUser scans. The PurchaseCallback last passed to queryPurchases or buy
 * receives each purchase update. init must run first, because queryPurchases, buy and
 * getSkuDetailsList all use the client it builds.
 */
package com.welvazo.generalremotelib.payments;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.welvazo.generalremotelib.tools.OzviLogger;

import java.util.ArrayList;
import java.util.List;

public class InAppPaymentsController {
    public static final String PREMIUM_UPGRADE = "premium_upgrade";
    private static InAppPaymentsController inAppPaymentsController;

    private BillingClient mBillingClient;
    private List<SkuDetails> skuDetailsList;
    private List<String> skuList;
    private RdyCallback rdyCallback;
    private boolean rdy;
    private PurchaseCallback purchaseCallback;
    private List<Purchase> purchases;

    /**
     * Creates the instance on the first call. The constructor preloads the product id list with
     * the premium id.
     */
    public static InAppPaymentsController getInstance() {
        if (inAppPaymentsController == null) {
            inAppPaymentsController = new InAppPaymentsController();
        }

        return inAppPaymentsController;
    }

    private InAppPaymentsController() {
        initSkuList();
    }

    private void initSkuList() {
        skuList = new ArrayList<>();
        skuList.add(PREMIUM_UPGRADE);
    }

    /**
     * Returns early once a history response has marked the controller ready. Otherwise it stores
     * the callback, builds a client whose purchase updates go to purchasesUpdatedListener, and
     * starts the asynchronous connection. Returns the singleton so calls can be chained.
     */
    public InAppPaymentsController init(Activity activity, RdyCallback rdyCallback) {
        if (rdy) {
            return inAppPaymentsController;
        }

        this.rdyCallback = rdyCallback;

        mBillingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener).build();
        mBillingClient.startConnection(billingStateListener);

        return inAppPaymentsController;
    }

    BillingClientStateListener billingStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(int responseCode) {
            // Both queries run only on an OK setup. queryPurchases receives the already stored
            // PurchaseCallback, so the current callback is kept.
            if (responseCode == BillingClient.BillingResponse.OK) {
                // The billing client is ready. You can query purchases here.
                queryAvailableItems();
                queryPurchases(purchaseCallback);
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // Reconnects with this same listener, so each successful reconnect repeats both
            // queries.
            mBillingClient.startConnection(billingStateListener);
        }
    };

    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
            // Only an OK result replaces the cache, and an OK result may carry a null list. On
            // other codes the cached list stays and is what the callback receives.
            if (responseCode == BillingClient.BillingResponse.OK) {
                InAppPaymentsController.this.purchases = purchases;
            }

            updateListener(InAppPaymentsController.this.purchases);
        }
    };

    private void updateListener(List<Purchase> purchases) {
        if (purchaseCallback != null) {
            purchaseCallback.purchases(purchases);
        }
    }

    /**
     * Asks for details of every in-app id in skuList. The response replaces skuDetailsList
     * whatever its code.
     */
    private void queryAvailableItems() {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(builder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        InAppPaymentsController.this.skuDetailsList = skuDetailsList;
                    }
                });
    }

    /**
     * True when any cached purchase has the premium id. False while nothing has been cached.
     */
    public boolean isPremiumUser() {
        if (this.purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals(PREMIUM_UPGRADE)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void queryPurchases(PurchaseCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;

        mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList) {
                        // Marks ready even on a failed response, after which init returns early
                        // and getSkuDetailsList stops returning null.
                        rdy = true;

                        // Only an OK, non-null history replaces the cache.
                        if (responseCode == BillingClient.BillingResponse.OK && purchasesList != null) {
                            InAppPaymentsController.this.purchases = purchasesList;
                        }
                        // The callback gets the raw list, which can be null.
                        rdyCallback.inAppPurchaserRdy(purchasesList);
                    }
                });
    }

    /**
     * Replaces the PurchaseCallback, then opens the purchase screen. The outcome comes later
     * through purchasesUpdatedListener, and the returned code is only logged.
     */
    public void buy(Activity activity, String sku, PurchaseCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;

        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(sku)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        int responseCode = mBillingClient.launchBillingFlow(activity, params);
        OzviLogger.d("golden member response code " + responseCode);
    }

    /**
     * Null until the first history response. After that it returns whatever the details query last
     * stored, which is still null if that query hasn't answered.
     */
    public List<SkuDetails> getSkuDetailsList() {
        if (rdy == false) {
            return null;
        }
        return skuDetailsList;
    }

    public interface RdyCallback {
        void inAppPurchaserRdy(List<Purchase> purchases);
    }

    public interface PurchaseCallback {
        void purchases(List<Purchase> purchases);
    }
}
