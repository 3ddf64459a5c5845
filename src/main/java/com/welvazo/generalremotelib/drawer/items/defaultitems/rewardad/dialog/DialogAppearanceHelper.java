/*
 * Fills in the reward dialog's silver text with the remote-config reward hours. Once layout has
 * measured the views, it widens both silver text views to the wider of the premium and silver
 * titles, then autofits the premium title.
 */
package com.welvazo.generalremotelib.drawer.items.defaultitems.rewardad.dialog;

import android.app.Activity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.views.autofittv.AutofitHelper;

class DialogAppearanceHelper
{

	void setDialogAppearance(Activity activity, RewardDialog rewardDialog)
	{

		final TextView premiumMemberTV = rewardDialog.findViewById(R.id.membership_premium_title_tv);
		final TextView silverMemberTV = rewardDialog.findViewById(R.id.silver_member_title_tv);
		final TextView silverMemberContentTV = rewardDialog.findViewById(R.id.silver_member_content_tv);


		String rewardHoursString = String.valueOf(MainActivityController.getRemoteConfig().rewardVideoHours());
		// The hours are inserted as a string argument into the formatted silver content text.
		silverMemberContentTV.setText(activity.getString(R.string.membership_silver_content, rewardHoursString));

		// Widths are zero before layout, so the comparison waits for the first global layout pass.
		// The listener removes itself so later passes do not resize again.
		premiumMemberTV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				premiumMemberTV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int width;
				// For example, a 300-pixel premium title and a 240-pixel silver title set both
				// silver views to 300; on equal widths the silver width is used.
				if (premiumMemberTV.getWidth() > silverMemberTV.getWidth())
					width = premiumMemberTV.getWidth();
				else
					width = silverMemberTV.getWidth();

				silverMemberTV.setWidth(width);
				silverMemberContentTV.setWidth(width);

				AutofitHelper.create(premiumMemberTV);
			}
		});

	}
}
