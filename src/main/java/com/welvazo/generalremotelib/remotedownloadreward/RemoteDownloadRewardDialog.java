/*
 * Reuses the rate-us layout, rewriting its title, body and two buttons into a choice between
 * watching a video and buying. The caller starts the job from buildAndShowDialogAsync. Its finish
 * step sets the views with the price and shows the dialog. Each button dismisses the dialog before
 * calling the matching callback method.
 */
package com.welvazo.generalremotelib.remotedownloadreward;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.arasthel.asyncjob.AsyncJob;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.dialogsmain.DialogPopa;

/** Before a remote is downloaded: watch a video for it, or buy it. */
public class RemoteDownloadRewardDialog extends DialogPopa {
    private final RemoteDownloadRewardCallback callback;

    public RemoteDownloadRewardDialog(Activity activity, RemoteDownloadRewardCallback callback) {
        super(activity, R.style.FullHeightDialog);
        this.callback = callback;

        setContentView(R.layout.rate_us_dialog);
        // Only outside touches are blocked here; setCancelable is not called.
        setCanceledOnTouchOutside(false);
    }

    public AsyncJob.AsyncJobBuilder buildAndShowDialogAsync(final double price) {
        return new AsyncJob.AsyncJobBuilder<Boolean>()
                .doInBackground(new AsyncJob.AsyncAction<Boolean>() {
                    @Override
                    public Boolean doAsync() {
                        return true;
                    }
                })
                .doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        setViews(price);
                        RemoteDownloadRewardDialog.this.show();
                    }
                });
    }

    private void setViews(double price) {
        ((TextView) findViewById(R.id.rate_us_title_tv)).setText(R.string.download_reward_title);
        ((TextView) findViewById(R.id.rate_us_content_tv)).setText(R.string.download_reward_content);
        TextView videoTV = findViewById(R.id.rate_us_positive_tv);
        TextView buyTV = findViewById(R.id.rate_us_negative_tv);
        videoTV.setText(R.string.download_reward_video);
        // The price is passed as the format argument of download_reward_buy.
        buyTV.setText(getContext().getString(R.string.download_reward_buy, price));

        // The listeners are set again on every show, replacing the earlier ones, so each click
        // calls the callback once.
        videoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the callback can open another dialog without this one
                // left on screen.
                dismiss();
                callback.onVideoClicked();
            }
        });
        buyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callback.onBuyClicked();
            }
        });
    }

    @Override
    public void show() {
        super.show(this);
    }

    @Override
    public void dismiss() {
        super.dismiss(this);
    }

    public interface RemoteDownloadRewardCallback {
        void onVideoClicked();

        void onBuyClicked();
    }
}
