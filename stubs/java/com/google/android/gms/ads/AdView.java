// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, ≤17 API): com.google.android.gms.ads.AdView.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner: an empty view that measures to its ad size; loadAd reports onAdLoaded (or onAdFailedToLoad) on the
 * main looper to the listener set at that time, unless the view was destroyed.
 * In XML: ads:adSize ("BANNER" or "320x50") and ads:adUnitId (text or @string), ads = the res-auto namespace.
 */
public class AdView extends View {

    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // read by local name, whatever namespace URI the resource compiler left on them
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("adSize".equals(attrs.getAttributeName(i))) {
                adSize = AdSize.parse(attrs.getAttributeValue(i));
            } else if ("adUnitId".equals(attrs.getAttributeName(i))) {
                int unitIdRes = attrs.getAttributeResourceValue(i, 0);
                adUnitId = unitIdRes != 0 ? context.getString(unitIdRes) : attrs.getAttributeValue(i);
            }
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void loadAd(AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        final int errorCode = MobileAds.loadErrorCode();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (destroyed || listener == null) {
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

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize == null ? 0 : Math.round(adSize.width * density);
        int height = adSize == null ? 0 : Math.round(adSize.getHeight() * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
