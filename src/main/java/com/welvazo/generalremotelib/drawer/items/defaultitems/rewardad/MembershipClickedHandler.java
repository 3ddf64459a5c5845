/*
 * Turns a membership choice from the reward dialog into a granted membership. Golden is granted at
 * once by marking the user premium in shared preferences and telling the owner. Silver shows a
 * loading dialog while a rewarded video loads, then plays it. The reward callback stores the
 * remote-config hours and notifies the owner. A load failure dismisses the dialog and takes the
 * same reward path. The calibration dialog field is set only on the silver path, so the
 * calibration and video callbacks rely on that path having run first.
 */
package com.welvazo.generalremotelib.drawer.items.defaultitems.rewardad;

import android.app.Activity;
import android.widget.Toast;

import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.drawer.items.defaultitems.rewardad.dialog.RewardDialog;
import com.welvazo.generalremotelib.drawer.items.defaultitems.rewardad.dialog.RewardEnumTypes;
import com.welvazo.generalremotelib.frags.actualremote.calibration.CalibrationDialog;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MembershipClickedHandler implements RewardDialog.RewardDialogCallback, CalibrationDialog.CalibrationCallback, RewardAdHandler.RewardVideoCallback
{

	private final Activity activity;
	private final Callback callback;
	/**
	 * Set only by setSilverMembership; the video callbacks dismiss it.
	 */
	private CalibrationDialog calibrationDialog;

	public MembershipClickedHandler(Callback callback, Activity activity)
	{
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void membershipClicked(int membershipType)
	{
		if (membershipType == RewardEnumTypes.GOLDEN)
			setGoldenMembership();
		else if (membershipType == RewardEnumTypes.SILVER)
			setSilverMembership();
	}

	/**
	 * The dialog is created before the load starts, so onRewardVideoLoaded or onRewardFailedToLoad
	 * always find it set when they dismiss it.
	 */
	private void setSilverMembership()
	{
		// show dialog with loading indicator until reward vid is loaded
		calibrationDialog = new CalibrationDialog(activity, this);
		calibrationDialog.prepareAsyncDialog(false, "animation_unnerving_old_man.json");
		calibrationDialog.prepareFirstDialog(activity.getString(R.string.loading));

		// load reward video and show dialog at the same time
		new RewardAdHandler().loadRewardVideo(null, activity, this);

		calibrationDialog.getCalibratingLav().setScale(0.5f);
		calibrationDialog.show();
		calibrationDialog.startAnim();
	}

	private void setGoldenMembership()
	{
		SharedPrefs.getInstance().setPremiumUser(true);
		callback.setGoldenMembership();
	}

	@Override
	public void onCalibrationFineClicked()
	{
		// Pressing the dialog's confirm button only re-shows it, so it stays up until a video
		// callback dismisses it.
		calibrationDialog.show(); // keep calibration dialog open until the reward vid is loaded
	}

	@Override
	public void onRewardVideoLoaded(RewardedVideoAd rewardedVideoAd)
	{
		calibrationDialog.dismiss();
		rewardedVideoAd.show();
	}

	@Override
	public void onRewarded(String remoteId)
	{
		// The hours are read from remote config when the reward arrives, so a config change
		// applies to the next reward granted.
		int rewardVideoHours = MainActivityController.getRemoteConfig().rewardVideoHours();
		SharedPrefs.getInstance().setUserRewarded(rewardVideoHours);
		callback.setSilverMembership();
		Toast.makeText(activity, activity.getString(R.string.rewrd_granted_msg), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onRewardFailedToLoad(int i, String remoteId)
	{
		calibrationDialog.dismiss();
		// A failed load still grants the silver reward, passing the same remote id through
		// onRewarded.
		onRewarded(remoteId);
	}

	public interface Callback
	{
		void setGoldenMembership();

		void setSilverMembership();
	}
}
