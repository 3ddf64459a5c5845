/*
 * Builds one AdMob banner per parent layout, centred at the bottom, and keeps it hidden until an
 * ad arrives. The constructor starts MobileAds with the app id resource read through the activity.
 * initAds looks for a banner by its fixed view id and creates, loads and adds a new one only when
 * none is found. The listener reveals the banner once its ad loads, and destroyViews tears it down
 * so a later initAds call builds a fresh banner.
 */
package com.welvazo.generalremotelib.frags.remoteselect.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvazo.generalremotelib.tools.banks.AppFinalsFetcher;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.lang.ref.WeakReference;

public class RemoteSelectAdHandler {
    /**
     * The fixed id lets initAds find a banner it already added to the same parent, so repeated
     * calls do not stack banners.
     */
    private final static int BANNER_VIEW_ID = 123455;
    private AdView bannerAdView;
    /**
     * Held weakly so the handler does not keep the activity alive; the activity must still exist
     * when the constructor or initAds runs.
     */
    private WeakReference<Activity> activityRef;

    public RemoteSelectAdHandler(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
        MobileAds.initialize(this.activityRef.get().getApplicationContext(),
                this.activityRef.get().getString(AppFinalsFetcher.app_id));
    }

    public void initAds(LinearLayout parent) {
        bannerAdView = (AdView) parent.findViewById(BANNER_VIEW_ID);
        if (bannerAdView == null) {
            prepareBanner();
            appendBannerToParent(parent);
        }
    }

    private void prepareBanner() {
        bannerAdView = new AdView(activityRef.get());
        bannerAdView.setId(BANNER_VIEW_ID);
        bannerAdView.setAdListener(bannerAdListener);
        bannerAdView.setAdUnitId(activityRef.get().getResources().getString(AppFinalsFetcher.banner_ad_unit_id));
        bannerAdView.setAdSize(AdSize.BANNER);
        // Starts invisible so the reserved space shows nothing until onAdLoaded makes it visible;
        // if loading fails it stays invisible.
        bannerAdView.setVisibility(View.INVISIBLE);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    private void appendBannerToParent(LinearLayout parent) {
        RelativeLayout.LayoutParams mParams = prepareLayoutParams();
        parent.addView(bannerAdView, mParams);
    }


    /**
     * Both rules together centre the banner horizontally and pin it to the parent's bottom edge.
     */
    public RelativeLayout.LayoutParams prepareLayoutParams() {
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return mParams;
    }

    private AdListener bannerAdListener = new AdListener() {
        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // This is the only place that shows the banner, so it appears only after a successful
            // load.
            bannerAdView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }
    };

    public void destroyViews() {
        if (bannerAdView != null) {
            // The listener is cleared before destroy and the field is nulled, so the next initAds
            // call creates and loads a new banner.
            bannerAdView.setAdListener(null);
            bannerAdView.destroy();
            bannerAdView = null;
        }
    }

    public interface AdHandlerCallback {
        void onBannerAdLoaded(boolean isLoaded);
    }
}
