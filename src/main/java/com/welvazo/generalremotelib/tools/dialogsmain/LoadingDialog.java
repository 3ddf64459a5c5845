/*
 * Full-height, non-cancelable loading dialog that plays a Lottie animation and steps its text
 * through four messages as an 18-second countdown runs down. The constructor loads the strings and
 * thresholds, inflates the layout, builds the timer with this dialog as its listener, then looks
 * up the views. The first show() only posts a one-second delayed repeat call, which shows the
 * dialog; dismiss() cancels both the timer and any pending repeat.
 */
package com.welvazo.generalremotelib.tools.dialogsmain;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.CountDownTimer;
import android.os.Handler;

import com.airbnb.lottie.LottieAnimationView;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.views.VarelaTextView;

public class LoadingDialog extends DialogPopa implements MyUtils.OnTimerListener {
    private static final long TOTAL_DIALOG_TIME = 18000;
    private static final long DIALOG_TEXT_CHANGE_INTERVAL = 3700;
    private LottieAnimationView loadingLav;
    private String noInternetMsg;
    private String loadingMsg1;
    private String loadingMsg2;
    private String loadingMsg3;
    private String loadingMsg4;
    private long dialogStartTime;
    private CountDownTimer timer;
    private LoadingDialog instance;
    private VarelaTextView text;
    private long firstTime;
    private long secondTime;
    private long thirdTime;
    private long fourthTime;
    private final Handler handler = new Handler();

    public LoadingDialog(Context context) {
        super(context, R.style.FullHeightDialog);

        setParams(context);
        setContentView(R.layout.loading_dialog);
        timer = MyUtils.makeTimer(TOTAL_DIALOG_TIME, 2500, this);
        prepareDialog();
        setViews();
    }

    private void setViews() {
        loadingLav = findViewById(R.id.loading_lav);
        text = findViewById(R.id.loading_dialog_text);
    }

    public VarelaTextView getTV() {
        return text;
    }

    private void prepareDialog() {
        if (getWindow() != null)
            getWindow().setDimAmount(0.5f);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void show() {
        // The timer restarts on every call, including the delayed repeat, so the message schedule
        // counts from the call that actually shows the dialog.
        startLoadingDialogTimer();

        // After nullify() the view is gone, so show() returns here without showing.
        if (loadingLav == null)
            return;

        // instance works as a first-call flag: the first call stores this and reposts show() a
        // second later, and only the repeat call plays the animation and shows.
        if (instance != null) {
            loadingLav.playAnimation();
            super.show(this);
        } else {
            instance = this;
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            instance.show();
                        }
                    }
                    , 1000);
        }
    }

    private void startLoadingDialogTimer() {
        dialogStartTime = System.currentTimeMillis();
        timer.cancel();
        timer.start();
    }

    public void nullify() {
        loadingLav = null;
        dismiss();
    }

    public void dismiss() {
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.dismiss(this);
    }

    @Override
    public void onBackPressed() {
        // getContext() is unwrapped one level to reach the context the dialog was created with;
        // because the dialog is not cancelable, a back press is forwarded to that Activity.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        if (owner instanceof Activity)
            ((Activity) owner).onBackPressed();
    }

    @Override
    public void onTimerFinish() {
    }

    private long getTimeRan() {
        return (System.currentTimeMillis() - dialogStartTime) / 1000;
    }

    public void onIntervalTick(long timeLeft) {
        System.out.println("called!: " + timeLeft);
        // Text already showing the no-network message is left alone. Tests run from the smallest
        // threshold up, so for timeLeft 9000 the checks against 3200 and 6900 fail and the one
        // against 10600 passes, showing loadingMsg2; above 14300 the text is not changed.
        if (isShowing() && !text.getText().equals(noInternetMsg)) {
            if (timeLeft <= fourthTime)
                text.setText(loadingMsg4);
            else if (timeLeft <= thirdTime)
                text.setText(loadingMsg3);
            else if (timeLeft <= secondTime)
                text.setText(loadingMsg2);
            else if (timeLeft <= firstTime)
                text.setText(loadingMsg1);
        }
    }

    public void setParams(Context context) {
        setStrings(context);
        setTimes();
    }

    public void setStrings(Context context) {
        noInternetMsg = context.getString(R.string.no_network);
        loadingMsg1 = context.getString(R.string.loadingMsg1);
        loadingMsg2 = context.getString(R.string.loadingMsg2);
        loadingMsg3 = context.getString(R.string.loadingMsg3);
        loadingMsg4 = context.getString(R.string.loadingMsg4);
    }

    private void setTimes() {
        // Each threshold is DIALOG_TEXT_CHANGE_INTERVAL below the previous one, starting from
        // TOTAL_DIALOG_TIME: 18000 − 3700 = 14300.
        firstTime = 14300;
        secondTime = 10600;
        thirdTime = 6900;
        fourthTime = 3200;
    }
}
