// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, ≤17 API): com.google.android.gms.ads.MobileAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * No ad server: every ad loads at once (callbacks on the main looper) unless a test made loads fail with
 * {@link #setLoadsFailForTest(boolean)}.
 */
public class MobileAds {

    private static volatile boolean loadsFail;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.d("MobileAds", "initialize " + applicationCode);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    /** Test hook: while true, every ad load fails with error code 3 (no fill). */
    public static void setLoadsFailForTest(boolean fail) {
        loadsFail = fail;
    }

    /** The error code of a load now: 0 when it succeeds. */
    public static int loadErrorCode() {
        return loadsFail ? 3 : 0;
    }
}
