/*
 * Sends IR codes for a generic remote. The touch listener times each press and calls
 * handleRemoteClicked only for short taps, while remoteButton records which button was last
 * pressed. The handler chooses a hex code: TV volume and mute codes may be replaced with the
 * configuration's device codes, and while an "_alt_" toggle is active the alternate layout's code
 * is used. The code is then sent through IRHandler. specialAltSuffix carries the toggle state from
 * one click to the next, and setSnackBarHandler must be called before the first handled click.
 */
package com.welvazo.generalremotelib.frags.actualremote.click;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.welvazo.generalremotelib.frags.actualremote.ActualRemoteFrag;
import com.welvazo.generalremotelib.frags.actualremote.ads.AdHandler;
import com.welvazo.generalremotelib.ircode.IRHandler;
import com.welvazo.generalremotelib.tools.banks.Finals;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.valderen.remotemanager.configuration.RemoteConfiguration;
import com.valderen.remotemanager.ui.RemoteInteractiveController;

import java.util.Arrays;
import java.util.Calendar;

public class OnRemoteClickFactory {

    private final Context context;
    private RemoteInteractiveController.Button lastClickedRemoteBtn;
    private RemoteClickFactoryCallback callback;
    private Vibrator vibrator;
    private final AdHandler adHandler;
    /**
     * Holds the name of the active "_alt_" button, or null when no alternate layout is selected.
     */
    private String specialAltSuffix;
    private RemoteConfiguration remoteConfiguration;
    private SnackBarHandler snackBarHandler;

    public OnRemoteClickFactory(RemoteClickFactoryCallback callback, Context context, AdHandler adHandler,
                                RemoteConfiguration remoteConfiguration) {
        this.callback = callback;
        this.remoteConfiguration = remoteConfiguration;
        this.adHandler = adHandler;
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void remoteButton(boolean pressed, RemoteInteractiveController.Button btn) {
        if (pressed) {
            lastClickedRemoteBtn = btn;
        }
    }

    public void handleRemoteClicked() {

        // The button's own code is the default and is kept unless a rule below replaces it.
        String hexCode = lastClickedRemoteBtn.hexKey;

        // Until the volume has been set up once, a TV button only opens the volume dialog and no
        // IR is sent.
        if (Arrays.asList(Finals.TV_BTNS).contains(lastClickedRemoteBtn.name)) { //fix special vol btns
            if (!SharedPrefs.getInstance().getVolumeSetOnce()) {
                callback.showVolumeDialog();
                return;
            }
            // The redirect applies only when the saved last TV matches the current manufacturer
            // and the configuration has a non-empty "device_vol+" code. Mute also needs a
            // non-empty "device_mute". For example, "+vol" in that case sends the configuration's
            // "device_vol+" code instead of its own hexKey.
            if (SharedPrefs.getInstance().getLastTV() != null &&
                    SharedPrefs.getInstance().getLastTV().equals(ActualRemoteFrag.currentManufacture) &&
                    cableVolUpExists()) {
                if (lastClickedRemoteBtn.name.equals("+vol")) {
                    hexCode = initVolClick("device_vol+");
                } else if (lastClickedRemoteBtn.name.equals("-vol")) {
                    hexCode = initVolClick("device_vol-");
                } else if ((cableMuteExists() && lastClickedRemoteBtn.name.equals("tv_mute"))) {
                    hexCode = initVolClick("device_mute");
                }
            }

        } else if (lastClickedRemoteBtn.name.startsWith("_alt_")) { // if alt btn
            // Works as a toggle: pressing "_alt_x" once selects it, and pressing the same button
            // again clears the selection. A different alt button replaces the selection.
            if (lastClickedRemoteBtn.name.equals(specialAltSuffix)) {
                specialAltSuffix = null;
            } else {
                specialAltSuffix = lastClickedRemoteBtn.name;
            }
        }
        // The alt button itself also goes through the lookup. With name and suffix both "_alt_x",
        // the key is "_alt_x_alt_x", and the button's own code is used if that key has no entry.
        if (specialAltSuffix != null) {
            // use the alternate layout's code when one exists, otherwise the code chosen above
            hexCode = getCorrectCodeLayoutHex(lastClickedRemoteBtn.name, hexCode);
        }
        // The name goes with the code so IRHandler knows which button was sent.
        IRHandler.getInstance().sendIR(lastClickedRemoteBtn.name, hexCode, context);
        if (adHandler != null) {
            adHandler.onRemoteBtnClick();
        }
        snackBarHandler.toggleIRWorksSnackBar(true);
        if (SharedPrefs.getInstance().getVibrateMode()) {
            vibrator.vibrate(80);
        }
    }

    /**
     * Only called while a suffix is set. It appends the suffix to the button name, so "power" with
     * "_alt_1" looks up "power_alt_1", and it falls back to the code passed in when there is no
     * entry.
     */
    private String getCorrectCodeLayoutHex(String name, String fallbackHex) {
        if (specialAltSuffix == null) {
            return name;
        }
        String hexFromSpecial = remoteConfiguration.hexForButton(name + specialAltSuffix);
        if (hexFromSpecial == null) {
            return fallbackHex;
        } else {
            return hexFromSpecial;
        }
    }

    /**
     * A code counts as present only if it is non-null and non-empty, so a blank entry leaves the
     * TV's own volume code in use.
     */
    private boolean cableVolUpExists() {
        return ((remoteConfiguration.hexForButton("device_vol+") != null)
                && (!remoteConfiguration.hexForButton("device_vol+").equals("")));
    }

    private boolean cableMuteExists() {
        return ((remoteConfiguration.hexForButton("device_mute") != null)
                && (!remoteConfiguration.hexForButton("device_mute").equals("")));
    }

    private String initVolClick(String buttonName) {
        return remoteConfiguration.hexForButton(buttonName);
    }


    //listeners  --------------------------------------------------
    public View.OnTouchListener onRemoteClicked = new View.OnTouchListener() {
        // Presses shorter than 200 ms count as clicks; longer presses are ignored.
        private static final int MAX_CLICK_DURATION = 200;
        private long startClickTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The press start time is stored on the listener and compared with the time of
                    // release.
                    startClickTime = Calendar.getInstance().getTimeInMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                    if (clickDuration < MAX_CLICK_DURATION) {
                        handleRemoteClicked();
                    }
            }
            // Returning false leaves the event unconsumed, so other touch handling on the view
            // still runs.
            return false;
        }
    };

    //interfaces  --------------------------------------------------
    public interface RemoteClickFactoryCallback {
        /**
         * Called instead of sending IR when a TV button is used before the volume has been set up.
         */
        void showVolumeDialog();
    }


    public void setSnackBarHandler(SnackBarHandler snackBarHandler) {
        this.snackBarHandler = snackBarHandler;
    }
}
