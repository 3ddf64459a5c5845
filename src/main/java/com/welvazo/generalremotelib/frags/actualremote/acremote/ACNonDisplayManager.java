/*
 * Handles taps on an air-conditioner remote that has no on-screen status panel: the display hooks
 * do nothing, and a short tap sends the IR code of the button last reported as pressed.
 * buttonPossiblyClicked records the button, the touch listener times each press, and
 * btnActuallyClicked notifies the ad handler, shows the IR snackbar and sends the recorded
 * button's name and hex key through IRHandler. setSnackBarHandler has to be called before the
 * first quick tap, because the snackbar handler is used without a null check.
 */
package com.welvazo.generalremotelib.frags.actualremote.acremote;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.welvazo.generalremotelib.frags.actualremote.ads.AdHandler;
import com.welvazo.generalremotelib.frags.actualremote.click.SnackBarHandler;
import com.welvazo.generalremotelib.ircode.IRHandler;
import com.welvazo.generalremotelib.remotes.types.ACRemoteObj;
import com.welvazo.generalremotelib.tools.sharedprefs.savedremotes.SavedRemotesSharedPrefs;
import com.valderen.remotemanager.ui.RemoteInteractiveController;

import java.util.Calendar;

public class ACNonDisplayManager implements ACManagerState {

    private final ACRemoteObj remoteObj;
    private final Context context;
    private final AdHandler adHandler;
    private SnackBarHandler snackBarHandler;

    private RemoteInteractiveController.Button lastClickedRemoteBtn;


    public ACNonDisplayManager(ACRemoteObj remoteObj, Context context, AdHandler adHandler) {
        this.remoteObj = remoteObj;
        this.context = context;
        this.adHandler = adHandler;
    }

    @Override
    public View.OnTouchListener remoteTouchListener() {
        return onRemoteClicked;
    }

    @Override
    public void setSnackBarHandler(SnackBarHandler snackBarHandler) {
        this.snackBarHandler = snackBarHandler;
    }


    /**
     * Only a press updates the stored button, so a release report leaves the last pressed button
     * in place for the tap handler to send.
     */
    @Override
    public void buttonPossiblyClicked(boolean pressed, RemoteInteractiveController.Button btn) {
        if (pressed)
            lastClickedRemoteBtn = btn;
    }

    @Override
    public void buildDisplay(Rect displayRect) {
    }

    /**
     * Persists the remote only when it is marked as a favourite; other remotes are not saved.
     */
    @Override
    public void updateRemoteToMemory() {
        if (remoteObj.isFav())
            SavedRemotesSharedPrefs.getInstance().addRemote(remoteObj);

    }

    @Override
    public void onDestroy() {
    }

    public View.OnTouchListener onRemoteClicked = new View.OnTouchListener() {
        private static final int MAX_CLICK_DURATION = 200;
        private long startClickTime;


        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    startClickTime = Calendar.getInstance().getTimeInMillis();

                    break;
                }
                // A press counts as a tap only when it is released within 200 ms of ACTION_DOWN.
                // For example, down at 1000 ms and up at 1150 ms gives 150 and sends the code,
                // while up at 1250 ms gives 250 and is ignored.
                case MotionEvent.ACTION_UP: {
                    long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                    if (clickDuration < MAX_CLICK_DURATION) {
                        btnActuallyClicked();
                    }
                }
            }


            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    };

    private void btnActuallyClicked() {

        // The ad handler is optional and is skipped when null.
        if (adHandler != null)
            adHandler.onRemoteBtnClick();

        snackBarHandler.toggleIRWorksSnackBar(true);
        IRHandler.getInstance().sendIR(lastClickedRemoteBtn.name, lastClickedRemoteBtn.hexKey, context);
    }
}
