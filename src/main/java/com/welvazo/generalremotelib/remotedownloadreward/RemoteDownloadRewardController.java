/*
 * Decides whether downloading a remote needs a reward video or a purchase, and reports approval
 * through RemoteDownloadedRewardControllerCallback. start approves at once in test mode, for
 * exempt users, or when the environment check finds no video due. Otherwise it shows
 * RemoteDownloadRewardDialog. Its video choice loads a rewarded ad behind a loading dialog, and
 * its buy choice launches a billing flow that uses the remote id as the product id. A rewarded
 * video, a failed ad load, or an OK purchase update each end in approval. The activity is held
 * only through a weak reference.
 */
package com.welvazo.generalremotelib.remotedownloadreward;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.drawer.items.defaultitems.rewardad.RewardAdHandler;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.remoteconfig.GeneralRemoteConfig;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.lang.ref.WeakReference;
import java.util.List;

public class RemoteDownloadRewardController implements RewardAdHandler.RewardVideoCallback, PurchasesUpdatedListener, RemoteDownloadRewardDialog.RemoteDownloadRewardCallback {
    private BillingClient mBillingClient;
    private WeakReference<Activity> activityWeakReference;
    private RemoteObj remoteObj;
    private DownloadRemoteLoadingDialog downloadRemoteLoadingDialog;
    private RemoteDownloadedRewardControllerCallback remoteDownloadedRewardControllerCallback;
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {

        }
    };


    BillingClientStateListener billingStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(int responseCode) {

        }

        @Override
        public void onBillingServiceDisconnected() {
            mBillingClient.startConnection(billingStateListener);
        }
    };

    private RewardAdHandler rewardAdHandler = new RewardAdHandler();

    /**
     * Stores the activity weakly before building the billing client, which reads it back. Purchase
     * updates reach this object's onPurchasesUpdated.
     */
    public RemoteDownloadRewardController(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
        makeInAppPurchaseClient();
    }

    /**
     * remoteObj must be non-null, because the exemption check reads its id. If no exemption
     * applies and the activity is gone, nothing is shown and the callback never fires.
     */
    public void start(RemoteObj remoteObj, RemoteDownloadedRewardControllerCallback remoteDownloadedRewardControllerCallback) {
        this.remoteObj = remoteObj;
        this.remoteDownloadedRewardControllerCallback = remoteDownloadedRewardControllerCallback;

        this.remoteObj = remoteObj;
        // Checked in order: the test flag, then the exemption, then the environment check.
        if (StaticRemoteDownloadEnabler.isInTestings || isUserExemptFromVideo() || !isEnviormentApprovedToShowVideo()) {
            remoteDownloadedRewardControllerCallback.downloadRemoteRewardApproved();
            return;
        }

        if (activityWeakReference.get() != null) {
            startRewardVidDialog();
        }
    }

    private void makeInAppPurchaseClient() {
        // setListener(this) sends purchase results to onPurchasesUpdated. The connection callbacks
        // below do nothing.
        mBillingClient = BillingClient.newBuilder(activityWeakReference.get()).setListener(this).build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });


    }

    private void startRewardVidDialog() {
        if (activityWeakReference.get() == null) {
            return;
        }

        // The dialog's price flag comes from remote config. The returned job must be created and
        // started for the dialog to appear.
        new RemoteDownloadRewardDialog(activityWeakReference.get(), this)
                .buildAndShowDialogAsync(MainActivityController.getRemoteConfig().downloadRewardForPrice())
                .create().start();
    }

    @Override
    public void onVideoClicked() {
        startVideo();
    }

    @Override
    public void onBuyClicked() {
        // Uses the remote id as the in-app product id. Approval arrives later through
        // onPurchasesUpdated.
        showInAppPurchaseOption(remoteObj.getRemoteId());
    }

    private void showInAppPurchaseOption(String remoteId) {
        if (activityWeakReference.get() == null) {
            return;
        }

        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(remoteId)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.launchBillingFlow(activityWeakReference.get(), params);
    }

    /**
     * The ad loads only with a live activity and a set remote. The loading dialog is created in
     * either case and is closed by onRewardVideoLoaded or onRewardFailedToLoad.
     */
    private void startVideo() {
        if (activityWeakReference.get() != null) {
            if (remoteObj != null) {
                rewardAdHandler.loadRewardVideo(remoteObj.getRemoteId(), activityWeakReference.get(), this);
            }
        }

        downloadRemoteLoadingDialog = new DownloadRemoteLoadingDialog(activityWeakReference.get());
        downloadRemoteLoadingDialog.buildAndShowDialogAsync().create().start();

    }

    /**
     * The download being decided counts as the next one. Example: with start 3 and end 5, a user
     * with 2 earlier downloads counts as 3, which is in range. With 1 video watched they are under
     * the cap of 3, so a video is due if the device flag matches. With 5 earlier downloads the
     * count is 6, which is out of range, so the download is approved without a video.
     */
    private boolean isEnviormentApprovedToShowVideo() {
        SharedPrefs prefs = SharedPrefs.getInstance();
        GeneralRemoteConfig remoteConfig = MainActivityController.getRemoteConfig();

        int downloadRewardStartingRemote = remoteConfig.downloadRewardStartingRemote();
        int downloadRewardEndingRemote = remoteConfig.downloadRewardEndingRemote();
        boolean internalEmitterDefined = SharedPrefs.getInstance().isInternalEmitterDefined();
        int remoteDownloadedCount = prefs.getRemoteDownloadedCount();
        boolean downloadRewardForInternalIr = remoteConfig.downloadRewardForInternalIr();
        boolean downloadRewardForExternalIr = remoteConfig.downloadRewardForExternalIr();

        remoteDownloadedCount++;
        int remoteDownloadVideoWatchedCount = prefs.getRemoteDownloadVideoWatchedCount();

        boolean isInRewardRange = remoteDownloadedCount >= downloadRewardStartingRemote &&
                remoteDownloadedCount <= downloadRewardEndingRemote;
        // The video cap equals the size of the range, end - start + 1.
        boolean isLessThanTotalVideosNeeded = remoteDownloadVideoWatchedCount < downloadRewardEndingRemote -
                downloadRewardStartingRemote + 1;
        // A device with an internal emitter follows the internal flag, and any other device
        // follows the external flag.
        boolean isRequiredToShowOnDeviceType =
                (internalEmitterDefined && downloadRewardForInternalIr) ||
                        (!internalEmitterDefined && downloadRewardForExternalIr);

        return isInRewardRange && isLessThanTotalVideosNeeded && isRequiredToShowOnDeviceType;
    }

    private boolean isUserExemptFromVideo() {
        SharedPrefs prefs = SharedPrefs.getInstance();

        // Exempt when premium, when the remote was already downloaded, or when a video was already
        // rewarded for it.
        return prefs.isPremiumUser() || prefs.isRemoteDownloaded(remoteObj.getRemoteId()) ||
                prefs.isRemoteDownloadVideoRewarded(remoteObj.getRemoteId());
    }

    @Override
    public void onRewardVideoLoaded(RewardedVideoAd rewardedVideoAd) {
        // Closes the loading dialog opened in startVideo before the ad is shown.
        downloadRemoteLoadingDialog.dismiss();
        rewardedVideoAd.show();
    }

    @Override
    public void onRewarded(String remoteId) {
        // Recording the reward makes isUserExemptFromVideo pass this remote next time without a
        // video.
        SharedPrefs.getInstance().setRemoteDownloadVideoRewarded(remoteId);
        remoteDownloadedRewardControllerCallback.downloadRemoteRewardApproved();
    }

    @Override
    public void onRewardFailedToLoad(int errorCode, String remoteId) {
        System.out.println("ad failed to load reward. Reason: " + errorCode);
        CrashReporter.reportFabric("ad failed to load reward. Reason: " + errorCode);
        if (downloadRemoteLoadingDialog != null) {
            downloadRemoteLoadingDialog.dismiss();
        }
        // A failed load is logged and reported, then handled as rewarded: the remote is marked and
        // the download approved.
        onRewarded(remoteId);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // Any OK update approves, whatever purchases it lists. Non-OK results leave the download
        // unapproved.
        if (responseCode == BillingClient.BillingResponse.OK)
            remoteDownloadedRewardControllerCallback.downloadRemoteRewardApproved();
    }

    public interface RemoteDownloadedRewardControllerCallback {
        void downloadRemoteRewardApproved();
    }
}
