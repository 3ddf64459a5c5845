/*
 * Runs a timed calibration screen: it shows a CalibrationDialog with the "gears.json" animation
 * and a first message, then after 4000 ms switches to a second message with an OK button. It
 * registers itself as the dialog's callback and relays the OK click to the callback it was given.
 * Both messages are read from string resources at construction.
 */
package com.welvazo.generalremotelib.frags.actualremote.calibration;

import android.content.Context;
import android.os.Handler;

import com.welvazo.generalremotelib.R;

public class CalibrationManager implements CalibrationDialog.CalibrationCallback {

    /**
     * Milliseconds between the first and second dialog stages.
     */
    private static final long FAKE_CALIBRATION_TIME = 4000;
    private final Handler postDelayedHandler;
    private CalibrationDialog calibrationDialog;
    private CalibrationDialog.CalibrationCallback calibrationCallback;
    private String firstMsg;
    private String secondMsg;

    public CalibrationManager(Context context, CalibrationDialog.CalibrationCallback calibrationCallback) {
        setDialogTexts(context);
        calibrationDialog = new CalibrationDialog(context, this);
        // The no-argument Handler binds to the constructing thread's Looper, so this must be built
        // on a thread that has one, such as the main thread; the delayed stage switch runs there.
        postDelayedHandler = new Handler();
        this.calibrationCallback = calibrationCallback;
    }

    public void buildAndShowDialog() {
        // Locked, so the user can only leave through the OK button shown in the second stage.
        calibrationDialog.prepareAsyncDialog(true,"gears.json");
        // Scales the gears animation down to 70%.
        calibrationDialog.getCalibratingLav().setScale(.7f);
        startFakeCalibrating();
    }

    private void startFakeCalibrating() {
        calibrationDialog.prepareFirstDialog(firstMsg);
        calibrationDialog.show();
        calibrationDialog.startAnim();
        startCalibrationTimer();
    }

    private void startCalibrationTimer() {
        postDelayedHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the stage switch if the dialog was dismissed or has no window within the
                // 4000 ms.
                if (calibrationDialog != null && calibrationDialog.isShowing())
                    if (calibrationDialog.getWindow() != null) {
                        calibrationDialog.prepareSecondDialog(secondMsg);
                        calibrationDialog.show();
                    }
            }
        }, FAKE_CALIBRATION_TIME);
    }

    @Override
    public void onCalibrationFineClicked() {
        calibrationCallback.onCalibrationFineClicked();
    }

    public void setDialogTexts(Context context){
        firstMsg = context.getString(R.string.calibrating_msg);
        secondMsg = context.getString(R.string.calibrating_end_msg);
    }
}
