// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, ≤17 API): com.google.android.gms.ads.InterstitialAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * loadAd: on the main looper, isLoaded() turns true and onAdLoaded (or onAdFailedToLoad) is called. show() of a
 * loaded ad uses it up, goes into the record SHOWN (its ad unit id; tests read and clear it) and reports onAdOpened,
 * then onAdClosed, each in its own main-looper post.
 */
public class InterstitialAd {

    public static final List<String> SHOWN = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        final int errorCode = MobileAds.loadErrorCode();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = errorCode == 0;
                AdListener listener = adListener;
                if (listener == null) {
                    return;
                }
                if (errorCode == 0) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        SHOWN.add(adUnitId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
