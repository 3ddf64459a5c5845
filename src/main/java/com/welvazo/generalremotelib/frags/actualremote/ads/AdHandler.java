/*
 * Shows a bottom banner ad and schedules interstitial ads for a remote-control screen using the
 * Google Mobile Ads SDK. The constructor initializes the SDK and draws random timing and click
 * thresholds from the remote config. initAds then adds or reuses the banner in a container and
 * starts loading an interstitial. Each remote button press goes through onRemoteBtnClick, which
 * counts clicks, pushes back any pending show timer, and decides whether to arm a timer that shows
 * the interstitial after a random idle delay. Banner load results go to AdHandlerCallback, and
 * destroyViews tears down the banner, the pending timer and the interstitial listener.
 */
package com.welvazo.generalremotelib.frags.actualremote.ads;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.remotes.types.ACRemoteObj;
import com.welvazo.generalremotelib.tools.FbEventController;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.banks.AppFinalsFetcher;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.lang.ref.WeakReference;

public class AdHandler {

    private final String remoteType;
    /**
     * Fixed view id that lets initAds find a banner already added to the container and reuse it
     * rather than adding a second one.
     */
    private static final int BANNER_VIEW_ID = 12345;
    /**
     * The activity is held weakly and reached through get() at each use.
     */
    private WeakReference<Activity> activityRef;
    private final AdSize bannerSize;
    private InterstitialAd mInterstitialAd;
    /**
     * Incremented when a show timer is armed, not when the ad actually appears; once above zero,
     * forceFirstAd stops forcing.
     */
    private int numOfShownInterstitialInThisSession = 0;
    private CountDownTimer interstitialIdleTimer;
    /**
     * Reset to zero only on the forced first-ad path, so the click-interval count restarts from
     * that point.
     */
    private int sessionClicks;
    /**
     * Random delay in milliseconds between arming the timer and calling show(); every later click
     * restarts this full wait.
     */
    private int interstitialAdDisplayDelay;
    private int interstitialTimeToForceFirstAdMillis;
    private int interstitialClicksInterval;
    private long startTimeInCurrentSession;
    private AdHandlerCallback adHandlerCallback;
    private Activity activity;
    private AdView bannerAdView;

    private AdListener bannerAdListener = new AdListener() {
        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            // Logs a banner click when the ad takes the user out of the app, tagged with the
            // remote type.
            FbEventController.logEvent(activityRef.get(), "banner_ad_clicked", FbEventController.adHandlerBundle(remoteType));

        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Load success or failure is only reported here; the banner itself is left invisible
            // by prepareBanner, so showing it is up to the callback receiver.
            adHandlerCallback.onBannerAdLoaded(true);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            adHandlerCallback.onBannerAdLoaded(false);
        }
    };

    public AdHandler(Activity activity, AdHandlerCallback adHandlerCallback, String remoteType) {
        this.remoteType = remoteType;
        this.activityRef = new WeakReference<>(activity);
        MobileAds.initialize(activityRef.get().getApplicationContext(),
                activityRef.get().getString( AppFinalsFetcher.app_id));
        this.bannerSize = AdSize.BANNER;
        this.adHandlerCallback = adHandlerCallback;
        initIntervals(remoteType);
    }

    public int getBannerHeight(){
        // Before initAds creates the view, falls back to the banner size's height plus 70, which
        // is 50 + 70 = 120 for AdSize.BANNER.
        if (bannerAdView!= null) return bannerAdView.getHeight();
        else return bannerSize.getHeight()+70;
    }

    private void initIntervals(String remoteType) {
        startTimeInCurrentSession = System.currentTimeMillis();
        interstitialAdDisplayDelay = MyUtils.
                randInt(MainActivityController.getRemoteConfig().interIdleTimeMillisMin(),
                        MainActivityController.getRemoteConfig().interIdleTimeMillisMax());
        // AC remotes are recognized by comparing the remote type with the simple class name of
        // ACRemoteObj and draw both thresholds from AC-specific config ranges; any other string
        // uses the general ranges.
        if (ACRemoteObj.class.getSimpleName().equals(remoteType)) {
            interstitialTimeToForceFirstAdMillis = MyUtils.
                    randInt(MainActivityController.getRemoteConfig().interACSessionTimeFirstAdForceMinMillis(),
                            MainActivityController.getRemoteConfig().interACSessionTimeFirstAdForceMaxMillis());
            interstitialClicksInterval = MyUtils.
                    randInt(MainActivityController.getRemoteConfig().interACClicksIntervalMin(),
                            MainActivityController.getRemoteConfig().interACClicksIntervalMax());
        } else {
            interstitialTimeToForceFirstAdMillis = MyUtils.
                    randInt(MainActivityController.getRemoteConfig().interSessionTimeFirstAdForceMinMillis(),
                            MainActivityController.getRemoteConfig().interSessionTimeFirstAdForceMaxMillis());
            interstitialClicksInterval = MyUtils.
                    randInt(MainActivityController.getRemoteConfig().interClicksIntervalMin(),
                            MainActivityController.getRemoteConfig().interClicksIntervalMax());
        }
    }

    public void initAds(LinearLayout adContainerLL) {
        // Looks up an existing banner by BANNER_VIEW_ID so repeated calls on the same container
        // create and attach only one banner.
        bannerAdView = adContainerLL.findViewById(BANNER_VIEW_ID);
        if (bannerAdView == null) {
            prepareBanner();
            appendBannerToParent(adContainerLL);
        }
        // A new InterstitialAd is built on every call, replacing any previous instance and its
        // listener.
        initInterstitialAd();
        requestNewInterstitial();
    }

    private void prepareBanner() {
        bannerAdView = new AdView(activityRef.get());
        bannerAdView.setId(BANNER_VIEW_ID);
        bannerAdView.setAdListener(bannerAdListener);
        bannerAdView.setAdUnitId(activityRef.get().getResources().getString(AppFinalsFetcher.banner_ad_unit_id));
        bannerAdView.setAdSize(AdSize.BANNER);
        // Starts invisible while the request loads; visibility is left to whoever receives
        // onBannerAdLoaded.
        bannerAdView.setVisibility(View.INVISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    private void appendBannerToParent(LinearLayout adContainerLL) {
        RelativeLayout.LayoutParams layoutParams = prepareLayoutParams();
        adContainerLL.addView(bannerAdView, layoutParams);
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void initInterstitialAd() {
        mInterstitialAd = new InterstitialAd(activityRef.get());
        mInterstitialAd.setAdUnitId(activityRef.get().getResources().getString(AppFinalsFetcher.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                FbEventController.logEvent(activityRef.get(), "inter_ad_clicked", FbEventController.adHandlerBundle(remoteType));

            }

            @Override
            public void onAdClosed() {
                // Loads a fresh interstitial as soon as one closes so the next scheduled show has
                // an ad ready.
                requestNewInterstitial();
                Log.i("bug", "onAdClosed: ");
            }
        });
        requestNewInterstitial();
    }


    private void tryToShowInterstitial() {
        // The forced path arms the timer without checking isLoaded; the click path below requires
        // a loaded ad.
        if (forceFirstAd()) {
            numOfShownInterstitialInThisSession++;
            startInterstitialIdleWaitTimer();
            sessionClicks = 0;
            return;
        }
        // Guards against modulo by zero and against firing on zero clicks. Example with an
        // interval of 6: clicks 1 to 5 do nothing, click 6 gives 6 % 6 == 0 and arms the timer if
        // an ad is loaded, click 12 again.
        if (sessionClicks == 0 || interstitialClicksInterval == 0) return;
        if (sessionClicks % interstitialClicksInterval == 0)
            if (mInterstitialAd.isLoaded()) {
                numOfShownInterstitialInThisSession++;
                startInterstitialIdleWaitTimer();
            }
    }

    private boolean forceFirstAd() {
        if (numOfShownInterstitialInThisSession > 0) return false; //already shown ads in this session
        // Example: threshold 60000 ms, a click 61000 ms after the session start gives 61000 >
        // 60000, so the first ad is forced.
        return System.currentTimeMillis() - startTimeInCurrentSession > interstitialTimeToForceFirstAdMillis;
    }

    private void startInterstitialIdleWaitTimer() {
        // Cancels any earlier timer so at most one show is pending.
        if (interstitialIdleTimer != null) interstitialIdleTimer.cancel();
        interstitialIdleTimer = MyUtils.makeTimer(interstitialAdDisplayDelay, interstitialAdDisplayDelay, new MyUtils.OnTimerListener() {
            @Override
            public void onTimerFinish() {
                // Clearing the field afterwards marks that nothing is pending, which
                // resetInterstitialTimer relies on.
                if (mInterstitialAd != null) mInterstitialAd.show();
                interstitialIdleTimer = null;
            }

            @Override
            public void onIntervalTick(long millisLeft) {
            }
        });
        interstitialIdleTimer.start();
    }

    /**
     * Restarts only a pending timer, so each click during the wait pushes the show back by the
     * full delay and the ad appears only after the user stays idle that long.
     */
    private void resetInterstitialTimer() {
        if (interstitialIdleTimer == null) return;
        interstitialIdleTimer.cancel();
        startInterstitialIdleWaitTimer();
    }

    public void onRemoteBtnClick() {
        // The count is raised before tryToShowInterstitial so the interval check sees this click;
        // the pending timer is restarted first, and a newly armed timer cancels it anyway.
        sessionClicks++;
        resetInterstitialTimer();
        tryToShowInterstitial();
    }

    public RelativeLayout.LayoutParams prepareLayoutParams() {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centers the banner horizontally at the bottom of its parent.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return params;
    }

    public AdView getAdView() {
        return bannerAdView;
    }


    public interface AdHandlerCallback {
        void onBannerAdLoaded(boolean isLoaded);
    }

    public void destroyViews(RelativeLayout baseRL) {
        baseRL.removeView(bannerAdView);
        if (bannerAdView != null) {
            bannerAdView.setAdListener(null);
            bannerAdView.destroy();
            bannerAdView = null;
        }
        // Cancels a pending show so no interstitial appears after teardown.
        if (interstitialIdleTimer != null) interstitialIdleTimer.cancel();
        if (mInterstitialAd == null) return;
        mInterstitialAd.setAdListener(null);
        mInterstitialAd = null;
    }
}
