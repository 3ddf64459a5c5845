/*
 * A full-height loading dialog that the user can't close. buildAndShowDialogAsync returns a job
 * whose background step only returns true. Its finish step then sets the text, starts the Lottie
 * animation and shows the dialog.
 */
package com.welvazo.generalremotelib.remotedownloadreward;

import android.app.Activity;

import com.airbnb.lottie.LottieAnimationView;
import com.arasthel.asyncjob.AsyncJob;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.dialogsmain.DialogPopa;
import com.welvazo.generalremotelib.tools.views.VarelaTextView;

/** Shown while the video that pays for a remote's download loads. */
public class DownloadRemoteLoadingDialog extends DialogPopa {

    public DownloadRemoteLoadingDialog(Activity activity) {
        super(activity, R.style.FullHeightDialog);

        setContentView(R.layout.loading_dialog);
        setCanceledOnTouchOutside(false);
        // Neither Back nor an outside touch closes it, so code must call dismiss().
        setCancelable(false);
    }

    public AsyncJob.AsyncJobBuilder buildAndShowDialogAsync() {
        // Nothing runs until the caller builds and starts the returned job.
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
                        // The views are looked up here, after setContentView in the constructor,
                        // so the layout must hold both ids.
                        VarelaTextView text = findViewById(R.id.loading_dialog_text);
                        text.setText(R.string.loading_video);
                        LottieAnimationView loadingLav = findViewById(R.id.loading_lav);
                        loadingLav.playAnimation();
                        DownloadRemoteLoadingDialog.this.show();
                    }
                });
    }

    @Override
    public void show() {
        // show() and dismiss() route to DialogPopa's versions, which take the dialog itself.
        super.show(this);
    }

    @Override
    public void dismiss() {
        super.dismiss(this);
    }
}
