/*
 * Turns the most recently pressed AC remote button into a change of AC state and an IR
 * transmission. btnPossiblyClicked records the button on press, and onBtnClick then reads it
 * without a null check, so at least one press and setSnackBarHandler must come before the first
 * onBtnClick. Power and swing send their own signal through ACIRHandler, using the new value from
 * ACDisplayManager. Temperature, mode and fan buttons only update the display, and the whole
 * current state is sent when the display reports a change. updateRemoteToMemory saves the remote
 * only while it is marked as a favourite.
 */
package com.welvazo.generalremotelib.frags.actualremote.click;

import android.content.Context;
import android.os.Vibrator;

import com.welvazo.generalremotelib.frags.actualremote.acremote.ACDisplayManager;
import com.welvazo.generalremotelib.frags.actualremote.acremote.ACIRHandler;
import com.welvazo.generalremotelib.remotes.types.ACRemoteObj;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.welvazo.generalremotelib.tools.sharedprefs.savedremotes.SavedRemotesSharedPrefs;
import com.valderen.remotemanager.configuration.RemoteConfiguration;
import com.valderen.remotemanager.ui.RemoteInteractiveController;

public class OnAcRemoteClickFactory {

    private static final String FAN_SPEED = "fan_speed";
    private static final String SWING = "swing";
    private static final String TEMP_UP = "temp_up";
    private static final String TEMP_DOWN = "temp_down";
    private static final String MODE = "mode";
    private static final String POWER = "power";
    private static final String TAG = "acOnClickFactory";
    private final ACDisplayManager acDisplayManager;
    private final ACRemoteObj acRemoteObj;
    private final ACIRHandler acIRHandler;
    /**
     * Set only on press events, so a release never clears it and onBtnClick always acts on the
     * last pressed button.
     */
    private RemoteInteractiveController.Button lastClickedRemoteBtn;

    private Vibrator vibrator;
    private SnackBarHandler snackBarHandler;


    public OnAcRemoteClickFactory(Context context, ACDisplayManager acDisplayManager, RemoteConfiguration remoteConfiguration,
                                  ACRemoteObj acRemoteObj) {
        acIRHandler = new ACIRHandler(context, remoteConfiguration, acRemoteObj);
        this.acDisplayManager = acDisplayManager;
        this.acRemoteObj = acRemoteObj;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void onBtnClick() {
        // While the AC is off only the power button gets through, and nothing gets through until
        // the display is ready; for example, TEMP_UP with the power off returns without sending,
        // vibrating or showing feedback.
        if ((!acRemoteObj.isPoweredOn() && !lastClickedRemoteBtn.name.equals(POWER))
                || !acDisplayManager.isDisplayReady()) {
            return;
        }
        // A second toggle call made while a show is already pending schedules nothing more,
        // because SnackBarHandler tracks the pending delay.
        snackBarHandler.toggleIRWorksSnackBar(true);
        boolean shouldSendIR = false;

        switch (lastClickedRemoteBtn.name) {
            case POWER:
                // Power and swing run the feedback whatever the send call returns; the returned
                // flag only decides whether the full-state signal follows below.
                shouldSendIR = acIRHandler.sendIRPowerSignal(acDisplayManager.onPowerClicked());
                applyPostClickStuff();
                break;
            case SWING:
                shouldSendIR = acIRHandler.sendIRSwingSignal(acDisplayManager.onSwingClicked());
                applyPostClickStuff();
                break;
            case TEMP_UP:
                // The display applies the step and returns whether anything changed, which decides
                // if the full state is transmitted.
                shouldSendIR = acDisplayManager.onDegreesClicked(+1);
                break;
            case TEMP_DOWN:
                shouldSendIR = acDisplayManager.onDegreesClicked(-1);
                break;
            case MODE:
                shouldSendIR = acDisplayManager.onModeClicked();
                break;
            case FAN_SPEED:
                shouldSendIR = acDisplayManager.onFanPowerClicked();
                break;
        }
        // A name that matches no case leaves the flag false, so nothing is sent; otherwise
        // feedback runs and the complete current AC state goes out in one signal.
        if (shouldSendIR) {
            applyPostClickStuff();
            acIRHandler.sendCurrentStateIRSignal();
        }
    }

    private void applyPostClickStuff() {
        incrementAdClick();
        vibrate();
        snackBarHandler.toggleIRWorksSnackBar(true);
    }

    /**
     * The ad handler is optional, so the click count is only reported when the display manager has
     * one.
     */
    private void incrementAdClick() {
        if (acDisplayManager.getAdHandler() != null) {
            acDisplayManager.getAdHandler().onRemoteBtnClick();
        }
    }

    private void vibrate() {
        if (SharedPrefs.getInstance().getVibrateMode()) {
            // An 80 ms buzz, given only when the vibrate preference is on.
            vibrator.vibrate(80);
        }
    }


    public void updateRemoteToMemory() {
        if (acRemoteObj.isFav()) {
            SavedRemotesSharedPrefs.getInstance().addRemote(acRemoteObj);
        }
    }

    /**
     * Forwards the mode list to the IR handler, which uses it when building mode signals.
     */
    public void setRemoteParams(String[] modesBank) {
        acIRHandler.setRemoteModesBank(modesBank);
    }

    public void btnPossiblyClicked(boolean pressed, RemoteInteractiveController.Button btn) {
        if (pressed) {
            lastClickedRemoteBtn = btn;
        }
    }

    public void setSnackBarHandler(SnackBarHandler snackBarHandler) {
        this.snackBarHandler = snackBarHandler;
    }
}
