/*
 * Loads a rewarded video for an activity and routes its outcomes to a caller's callback through a
 * RewardAdListener. The ad unit id comes from the app's string resources via AppFinalsFetcher.
 */
package com.welvazo.generalremotelib.drawer.items.defaultitems.rewardad;

import android.app.Activity;

import com.welvazo.generalremotelib.tools.banks.AppFinalsFetcher;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class RewardAdHandler
{
	private RewardedVideoAd mRewardedVideoAd;

	public void loadRewardVideo(String remoteId, Activity activity, RewardVideoCallback callback)
	{
		// Each call fetches the SDK's rewarded video instance and sets a new listener on it, so
		// only the latest caller is notified.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardAdListener(mRewardedVideoAd, callback, remoteId));
		mRewardedVideoAd.loadAd(activity.getResources().getString(AppFinalsFetcher.reward_ad_unit_id), new AdRequest.Builder().build());
	}

	/**
	 * remoteId is handed back unchanged in onRewarded and onRewardFailedToLoad.
	 */
	public interface RewardVideoCallback
	{
		void onRewardVideoLoaded(RewardedVideoAd rewardedVideoAd);
		void onRewarded(String remoteId);
		void onRewardFailedToLoad(int i, String remoteId);
	}
}
