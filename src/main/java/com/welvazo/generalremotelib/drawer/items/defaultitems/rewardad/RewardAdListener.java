/*
 * Adapts the SDK's rewarded video listener to RewardVideoCallback and forwards three events: load,
 * reward and load failure. The ad instance and remote id given at construction are passed back
 * with them. The other lifecycle events are ignored.
 */
package com.welvazo.generalremotelib.drawer.items.defaultitems.rewardad;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardAdListener implements RewardedVideoAdListener
{
	private final RewardedVideoAd mRewardedVideoAd;
	private final RewardAdHandler.RewardVideoCallback callback;
	private final String remoteId;

	public RewardAdListener(RewardedVideoAd mRewardedVideoAd, RewardAdHandler.RewardVideoCallback callback, String remoteId)
	{
		this.mRewardedVideoAd = mRewardedVideoAd;
		this.callback = callback;
		this.remoteId = remoteId;
	}

	@Override
	public void onRewardedVideoAdLoaded()
	{
		// Hands the loaded ad back so the callback decides when to show it.
		callback.onRewardVideoLoaded(mRewardedVideoAd);
	}

	@Override
	public void onRewardedVideoAdOpened() { }

	@Override
	public void onRewardedVideoStarted() { }

	@Override
	public void onRewardedVideoAdClosed() { }

	@Override
	public void onRewarded(RewardItem rewardItem)
	{
		callback.onRewarded(remoteId);
	}

	@Override
	public void onRewardedVideoAdLeftApplication() { }

	@Override
	public void onRewardedVideoAdFailedToLoad(int i)
	{
		// The SDK error code i is passed through unchanged with the remote id.
		callback.onRewardFailedToLoad(i, remoteId);
	}

	@Override
	public void onRewardedVideoCompleted() { }
}
