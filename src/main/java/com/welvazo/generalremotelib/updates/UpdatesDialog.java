/*
 * Shows an update prompt on the rate-us layout, with its title, text and buttons relabelled.
 * buildAndShowDialogAsync only returns an AsyncJob builder whose background step does nothing;
 * once the caller creates and starts the job, the finish step fills the views and shows the
 * dialog. The negative button just dismisses; the positive one dismisses and opens the store page
 * through the stored activity.
 */
package com.welvazo.generalremotelib.updates;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.arasthel.asyncjob.AsyncJob;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.dialogsmain.DialogPopa;

/** Tells the user a newer version of the app is out; "update" opens its store page. */
public class UpdatesDialog extends DialogPopa {
    private final Activity activity;

    public UpdatesDialog(Activity activity) {
        super(activity, R.style.FullHeightDialog);
        this.activity = activity;

        setContentView(R.layout.rate_us_dialog);
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    public AsyncJob.AsyncJobBuilder buildAndShowDialogAsync() {
        return new AsyncJob.AsyncJobBuilder<Boolean>()
                .doInBackground(new AsyncJob.AsyncAction<Boolean>() {
                    @Override
                    public Boolean doAsync() {
                        // onResult ignores this value.
                        return true;
                    }
                })
                .doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        // Views and click listeners are set only here, just before showing.
                        setViews();
                        UpdatesDialog.this.show();
                    }
                });
    }

    private void setViews() {
        ((TextView) findViewById(R.id.rate_us_title_tv)).setText(R.string.update_title);
        ((TextView) findViewById(R.id.rate_us_content_tv)).setText(R.string.update_content);
        TextView negativeTV = findViewById(R.id.rate_us_negative_tv);
        TextView positiveTV = findViewById(R.id.rate_us_positive_tv);
        negativeTV.setText(R.string.update_negative);
        positiveTV.setText(R.string.update_positive);

        negativeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        positiveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first closes the dialog before the store page opens over the
                // activity.
                dismiss();
                MyUtils.callGooglePlayPage(activity);
            }
        });
    }

    @Override
    public void show() {
        // Both show and dismiss, including the button handlers' calls, go through DialogPopa's
        // one-argument versions.
        super.show(this);
    }

    @Override
    public void dismiss() {
        super.dismiss(this);
    }
}
