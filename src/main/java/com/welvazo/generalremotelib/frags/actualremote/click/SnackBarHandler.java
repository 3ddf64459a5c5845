/*
 * Runs the "does the remote work?" prompt that slides in after IR sends. initViews must run first,
 * because it loads the slide animations and binds the layout views, and toggleIRWorksSnackBar does
 * nothing until then. Each click calls toggleIRWorksSnackBar, which shows the bar after a 500 ms
 * delay. Repeated "no" answers escalate from a point-to-TV dialog to a calibration dialog and then
 * to NoIrActivity. A "yes" is stored so the bar stops appearing. The close animation's listener
 * hides the bar and recolours it between stages.
 */
package com.welvazo.generalremotelib.frags.actualremote.click;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.frags.actualremote.calibration.CalibrationDialog;
import com.welvazo.generalremotelib.frags.actualremote.calibration.CalibrationManager;
import com.welvazo.generalremotelib.noir.NoIrActivity;
import com.welvazo.generalremotelib.tools.FbEventController;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.dialogsmain.DialogPopa;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;

public class SnackBarHandler  implements CalibrationDialog.CalibrationCallback {

    /**
     * Set on the first "no" answer; together with the flag below it decides which escalation step
     * the next "no" takes.
     */
    private boolean irWorksAnsweredNoOnce;
    /**
     * Set only when the calibration dialog reports success, which moves the next "no" to the last
     * step.
     */
    private boolean irWorksAnsweredNoTwice;
    private LinearLayout irWorksSnackBar;
    private RelativeLayout irWorksSnackBarFront;
    private RelativeLayout irWorksSnackBarBack1;
    private RelativeLayout irWorksSnackBarBack2;
    private TextView irWorksSnackBarTV;
    private boolean hasAds;
    /**
     * Added to the ad height in addBottomMargin so the bar sits above the ad.
     */
    private int MARGIN_FROM_AD = 30;
    private Animation leftToRightAnim;
    private Animation rightToLeftAnim;
    private final Context context;
    private CalibrationManager calibrationManager;
    private View masterView;

    public SnackBarHandler(Context context) {

        this.context = context;
    }

    public void initViews(boolean hasAds, View view) {
        this.masterView = view;
        leftToRightAnim = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
        rightToLeftAnim = AnimationUtils.loadAnimation(context, R.anim.right_to_left);
        // Only the closing animation has the listener, so the bar is set to GONE only after it
        // slides out, never after it slides in.
        leftToRightAnim.setAnimationListener(irWorksSnackbarCloseAnimationListener);
        setSnackBarViews(hasAds);
    }

    /**
     * True while a show is scheduled, so clicks within the 500 ms delay do not schedule the bar
     * more than once.
     */
    boolean remoteInDelay = false;

    public void toggleIRWorksSnackBar(boolean shouldShow) {
        if ((irWorksSnackBar == null) ||
                ((irWorksSnackBar.getVisibility() == View.VISIBLE) && shouldShow)
                || (SharedPrefs.getInstance().getAppStartupCount() >= 7)) // do not show snack bar after 7 startups
        {
            return;
        }
        // Once the user has answered "yes", the bar is never shown again.
        if (SharedPrefs.getInstance().getIRWorks()) {
            return;
        }
        if (shouldShow) {
            // A Handler created with no arguments posts to the calling thread's looper, so the
            // show runs on the thread that handled the click.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    irWorksSnackBar.startAnimation(rightToLeftAnim);
                    irWorksSnackBar.setVisibility(View.VISIBLE);
                    remoteInDelay = false;
                }
            };
            // For example, two clicks 100 ms apart: the first posts the show and sets the flag,
            // the second finds the flag set and posts nothing, and the runnable clears the flag
            // when it runs.
            if (!remoteInDelay) {
                handler.postDelayed(runnable, 500);
            }
            remoteInDelay = true;
        } else {
            // Hiding only starts the slide-out; visibility changes in the animation listener when
            // it ends.
            if (irWorksSnackBar.getVisibility() == View.VISIBLE) {
                irWorksSnackBar.startAnimation(leftToRightAnim);
            }
        }
    }

    public void noExternalSensorDetected(boolean show) {

        if (!show) {
            return;
        }
        // The snackbar is anchored to the first child of the content view reached from masterView.
        Snackbar snackbar = Snackbar.make((ViewGroup) ((ViewGroup) masterView.findViewById(android.R.id.content)).getChildAt(0),
                R.string.no_external_ir_detected_msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Both answer buttons share one listener, which tells them apart by view id.
     */
    private void setSnackBarViews(boolean hasAds) {
        irWorksSnackBarFront = masterView.findViewById(R.id.snack_bar_front_rl);
        irWorksSnackBarBack1 = masterView.findViewById(R.id.snack_bar_back_rl_1);
        irWorksSnackBarBack2 = masterView.findViewById(R.id.snack_bar_back_rl_2);
        irWorksSnackBarTV = masterView.findViewById(R.id.snack_bar_tv);
        irWorksSnackBar = masterView.findViewById(R.id.ir_snackbar_ll);
        ImageView irWorksYesBtn = masterView.findViewById(R.id.ir_works_yes_btn);
        ImageView irWorksNoBtn = masterView.findViewById(R.id.ir_works_no_btn);
        irWorksYesBtn.setOnClickListener(irWorksBtnClickListener);
        irWorksNoBtn.setOnClickListener(irWorksBtnClickListener);
    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch, so its OK button is the only
     * way to close it.
     */
    public Dialog makePointToTVDialog() {
        final DialogPopa dialog = new DialogPopa(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.remote_not_work_dialog);
        TextView okBtn = dialog.findViewById(R.id.point_to_tv_dialog_ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss(dialog);
            }
        });
        dialog.show(dialog);
        CrashReporter.reportFabric("show dialog:  Point to tv dialog (user clicked on NO on snackbar)");
        dialog.setOnCancelListener(onPointToTvCancel(dialog));
        return dialog;
    }

    private DialogInterface.OnCancelListener onPointToTvCancel(final DialogPopa dialog) {
        return new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                CrashReporter.reportFabric("dismiss dialog:  Point to tv dialog");
                dialog.dismiss(dialog);
            }
        };
    }

    //listeners ------
    private View.OnClickListener irWorksBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Storing the answer makes toggleIRWorksSnackBar return early from now on.
            if (view.getId() == R.id.ir_works_yes_btn) {
                SharedPrefs.getInstance().setIRWorks();
                CrashReporter.reportFabric("user clicked on snack bar. IR works");
                FbEventController.logEvent(context, "remote_works", FbEventController.defaultBundle());
                irWorksSnackBar.startAnimation(leftToRightAnim);
            } else if (irWorksAnsweredNoTwice) {
                CrashReporter.reportFabric("user clicked on snack bar. IR doesn't work third time");
                context.startActivity(new Intent(context, NoIrActivity.class));
                FbEventController.logEvent(context, "remote_not_works", FbEventController.defaultBundle());
            } else if (irWorksAnsweredNoOnce) {
                CrashReporter.reportFabric("user clicked on snack bar. IR doesn't work twice");
                irWorksSnackBar.startAnimation(leftToRightAnim);
                calibrationManager = new CalibrationManager(context, SnackBarHandler.this);
                calibrationManager.buildAndShowDialog();
            } else {
                irWorksAnsweredNoOnce = true;
                makePointToTVDialog();
                irWorksSnackBar.startAnimation(leftToRightAnim);
            }
        }
    };

    @Override
    public void onCalibrationFineClicked() {
        // Moves to the last stage and applies the second colour theme right away.
        irWorksAnsweredNoTwice = true;
        changeSnackBarTheme(2);
    }

    /**
     * Resets the text to the question. 1 selects the "once" colours, and any other value selects
     * the "twice" colours.
     */
    public void changeSnackBarTheme(int num) {
        int frontColor, backColor;
        irWorksSnackBarTV.setText(context.getString(R.string.remote_works_question_snackbar));
        if (num == 1) {
            frontColor = R.color.snack_bar_modified_front_once;
            backColor = R.color.snack_bar_modified_back_once;
        } else {
            frontColor = R.color.snack_bar_modified_front_twice;
            backColor = R.color.snack_bar_modified_back_twice;
        }
        irWorksSnackBarFront.setBackgroundColor(ContextCompat.getColor(context, frontColor));
        irWorksSnackBarBack1.setBackgroundColor(ContextCompat.getColor(context, backColor));
        irWorksSnackBarBack2.setBackgroundColor(ContextCompat.getColor(context, backColor));
    }

    private Animation.AnimationListener irWorksSnackbarCloseAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            irWorksSnackBar.setVisibility(View.GONE);
            // Recolours only between the first and second "no", so the second-stage theme set by
            // calibration is not overwritten.
            if (irWorksAnsweredNoOnce && !irWorksAnsweredNoTwice) {
                changeSnackBarTheme(1);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * The margin is the ad height plus 30, so an ad height of 50 gives a bottom margin of 80. It
     * also marks that ads are present.
     */
    public void addBottomMargin(int adHeightHint) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) irWorksSnackBar.getLayoutParams();
        params.bottomMargin = adHeightHint + MARGIN_FROM_AD;
        hasAds = true;
    }
}
