/*
 * Shows the membership choice dialog and reports the chosen tier to a RewardDialogCallback. Silver
 * is reported and the dialog is dismissed at once. Golden starts an in-app purchase, and only the
 * purchase callback, after confirming the user is premium, reports golden and dismisses.
 * buildAndShowDialogAsync binds the views and click listeners inside the background action and
 * calls show when the job finishes.
 */
package com.welvazo.generalremotelib.drawer.items.defaultitems.rewardad.dialog;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.arasthel.asyncjob.AsyncJob;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.payments.InAppPaymentsController;
import com.welvazo.generalremotelib.tools.FbEventController;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.dialogsmain.DialogPopa;
import com.welvazo.generalremotelib.tools.views.RippleView;

import java.util.List;

public class RewardDialog extends DialogPopa
{
	private final RewardDialogCallback rewardDialogCallback;
	private RippleView premiumMemberRV, silverMemberRV;

	private Activity activity;
	/**
	 * Runs with the purchase result. If the user is still not premium, nothing happens and the
	 * dialog stays open for another choice.
	 */
	private InAppPaymentsController.PurchaseCallback purchasedCallback = new InAppPaymentsController.PurchaseCallback()
	{
		@Override
		public void purchases(List<Purchase> purchases)
		{
			if (InAppPaymentsController.getInstance().isPremiumUser())
			{
				rewardDialogCallback.membershipClicked(RewardEnumTypes.GOLDEN);
				dismiss();
			}
		}
	};


	public RewardDialog(Activity activity, RewardDialogCallback rewardDialogCallback)
	{
		super(activity, R.style.FullHeightDialog);
		this.activity = activity;
		this.rewardDialogCallback = rewardDialogCallback;
		setContentView(R.layout.reward_dialog);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * The ripple views and their listeners are bound only inside this job, so the ripple fields
	 * stay null until its background action has run.
	 */
	public AsyncJob.AsyncJobBuilder buildAndShowDialogAsync()
	{
		return new AsyncJob.AsyncJobBuilder<Boolean>()
				.doInBackground(new AsyncJob.AsyncAction<Boolean>()
				{
					@Override
					public Boolean doAsync()
					{
						setInstances(activity);
						setViews();
						return true;
					}
				}).doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>()
				{
					@Override
					public void onResult(Boolean result)
					{
						show();
					}
				});
	}


	@Override
	public void show()
	{
		// Passes this dialog to DialogPopa's show overload.
		super.show(this);
	}

	private void setInstances(Activity activity)
	{
		this.activity = activity;
	}

	private void setViews()
	{
		premiumMemberRV = findViewById(R.id.premium_member_RV);
		silverMemberRV = findViewById(R.id.silver_member_RV);

		premiumMemberRV.setOnRippleCompleteListener(onGoldenClicked());
		silverMemberRV.setOnRippleCompleteListener(onSilverClicked());

		// Runs after the listeners are set, so the appearance helper's layout listener sees the
		// same inflated content view.
		new DialogAppearanceHelper().setDialogAppearance(activity, this);
	}

	private RippleView.OnRippleCompleteListener onSilverClicked()
	{
		return new RippleView.OnRippleCompleteListener()
		{
			@Override
			public void onComplete(RippleView rippleView)
			{
				CrashReporter.reportFabric("[Membership] SILVER membership clicked");
				rewardDialogCallback.membershipClicked(RewardEnumTypes.SILVER);
				dismiss();
			}
		};
	}

	private RippleView.OnRippleCompleteListener onGoldenClicked()
	{
		return new RippleView.OnRippleCompleteListener()
		{
			@Override
			public void onComplete(RippleView rippleView)
			{
				CrashReporter.reportFabric("[Membership] GOLDEN membership clicked");
				// The dialog is not dismissed here; dismissal waits for purchasedCallback to
				// confirm premium.
				InAppPaymentsController.getInstance().buy(activity, "premium_upgrade", purchasedCallback);
				FbEventController.logEvent(activity, "golden_member_process_started", FbEventController.defaultBundle());
			}
		};
	}


	@Override
	public void dismiss()
	{
		// Clears the ripple view references before dismissing through DialogPopa's overload.
		premiumMemberRV = null;
		silverMemberRV = null;
		super.dismiss(this);
	}

	public interface RewardDialogCallback
	{
		/**
		 * The annotation limits the argument to the RewardEnumTypes tier constants.
		 */
		void membershipClicked(@RewardEnumTypes.MembershipType int membershipType);
	}
}
