/*
 * A two-step rating prompt built on DialogPopa. buildAndShowDialogAsync returns a job builder, and
 * the caller must create and start the job. Its background step looks up the views and wires the
 * buttons, and its finish step loads the stars animation and shows the dialog. The first positive
 * tap swaps in the second-step texts and plays the looping animation. A later positive tap calls
 * MyUtils.callGooglePlayPage, and the negative button dismisses. The active step is read from the
 * positive button's current text.
 */
package com.welvazo.generalremotelib.recommend;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.arasthel.asyncjob.AsyncJob;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.dialogsmain.DialogPopa;

public class RateUsDialog extends DialogPopa {
    private LottieAnimationView starsLav;
    private TextView positiveTV;
    private TextView negativeTV;
    private TextView titleTV;
    private TextView contentTV;
    private Activity activity;

    /**
     * The layout is set here so the views exist when setViews looks them up. Outside taps don't
     * close the dialog.
     */
    public RateUsDialog(Activity activity) {
        super(activity, R.style.FullHeightDialog);
        this.activity = activity;

        setContentView(R.layout.rate_us_dialog);
        setCanceledOnTouchOutside(false);
    }

    /**
     * setViews runs in doAsync, and setAnim follows in the finished step because it needs starsLav
     * to be assigned.
     */
    public AsyncJob.AsyncJobBuilder buildAndShowDialogAsync() {
        return new AsyncJob.AsyncJobBuilder<Boolean>()
                .doInBackground(new AsyncJob.AsyncAction<Boolean>() {
                    @Override
                    public Boolean doAsync() {
                        setInstances(activity);
                        setViews();
                        return true;
                    }
                })
                .doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        setAnim();
                        RateUsDialog.this.show();
                    }
                });

    }

    @Override
    public void show() {
        // Goes through DialogPopa's show overload, passing this dialog.
        super.show(this);
    }

    private void setAnim() {
        starsLav.setAnimation("5_stars.json");
        starsLav.loop(true);
        starsLav.setSpeed(0.85f);
    }

    private void setInstances(Activity activity) {
        this.activity = activity;
    }

    private void setViews() {
        starsLav = findViewById(R.id.stars_lav);
        titleTV = findViewById(R.id.rate_us_title_tv);
        contentTV = findViewById(R.id.rate_us_content_tv);
        negativeTV = findViewById(R.id.rate_us_negative_tv);
        positiveTV = findViewById(R.id.rate_us_positive_tv);

        negativeTV.setOnClickListener(getOnNegativeClicker());
        positiveTV.setOnClickListener(getOnPositiveClicker());
    }

    @Override
    public void dismiss() {
        // Without a window nothing happens. Otherwise the view references are dropped before
        // DialogPopa's dismiss runs.
        if (getWindow() == null) {
            return;
        }

        starsLav = null;
        positiveTV = null;
        negativeTV = null;
        titleTV = null;
        contentTV = null;
        super.dismiss(this);
    }

    private View.OnClickListener getOnNegativeClicker() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
    }

    private View.OnClickListener getOnPositiveClicker() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first tap changes the positive text, so every later tap takes the else
                // branch.
                if (onFirstPhase()) {
                    titleTV.setVisibility(View.GONE);
                    contentTV.setText(resToString(R.string.rate_us_content_2));
                    negativeTV.setText(resToString(R.string.rate_us_negative_2));
                    positiveTV.setText(resToString(R.string.rate_us_positive_2));

                    starsLav.setVisibility(View.VISIBLE);
                    starsLav.playAnimation();
                } else {
                    MyUtils.callGooglePlayPage(activity);
                }
            }
        };
    }

    private boolean onFirstPhase() {
        // Compares the button's text with the first-step string. A text that doesn't match that
        // string is treated as the second step.
        return positiveTV.getText().equals(resToString(R.string.rate_us_positive_1));
    }

    /**
     * Resolves strings through the stored activity.
     */
    private String resToString(int res) {
        return activity.getString(res);
    }
}
