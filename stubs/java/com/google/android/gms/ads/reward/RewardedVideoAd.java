// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, ≤17 API): com.google.android.gms.ads.reward.RewardedVideoAd.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * loadAd: on the main looper the ad becomes loaded and onRewardedVideoAdLoaded (or ...FailedToLoad) is called.
 * show() of a loaded ad plays it through, each step its own main-looper post: opened, started, completed,
 * onRewarded(RewardItem "reward" x 1), closed.
 */
public class RewardedVideoAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The ad unit id and request are ignored: the outcome comes only from
     * MobileAds.loadErrorCode(), unlike the real SDK, which requests an ad for that unit.
     */
    public void loadAd(String adUnitId, AdRequest adRequest) {
        final int errorCode = MobileAds.loadErrorCode();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = errorCode == 0;
                if (listener == null) {
                    return;
                }
                if (errorCode == 0) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // The reward is fixed in this stub, whereas the real one carries the type and amount set
        // for the ad unit.
        final RewardItem reward = new RewardItem("reward", 1);
        for (int i = 0; i < 5; i++) {
            final int step = i;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    switch (step) {
                        case 0:
                            listener.onRewardedVideoAdOpened();
                            break;
                        case 1:
                            listener.onRewardedVideoStarted();
                            break;
                        case 2:
                            listener.onRewardedVideoCompleted();
                            break;
                        case 3:
                            listener.onRewarded(reward);
                            break;
                        default:
                            listener.onRewardedVideoAdClosed();
                            break;
                    }
                }
            });
        }
    }
}
