/*
 * Handles the logic of an air conditioner remote. It keeps mode, fan, temperature, power and swing
 * in the shared ACRemoteObj, and pushes each change to the DynamicACDisplay that draws them.
 * Touches reach the OnAcRemoteClickFactory in two ways: buttonPossiblyClicked forwards button
 * presses, and the touch listener reports short taps as real clicks. setAcParams must run before
 * any click handler, because mode cycling and the temperature checks read the ranges it stores.
 * onDisplayReady is the display's callback, and it replays the current mode and power state once
 * drawing is possible.
 */
package com.welvazo.generalremotelib.frags.actualremote.acremote;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.frags.actualremote.ActualRemoteACState;
import com.welvazo.generalremotelib.frags.actualremote.ads.AdHandler;
import com.welvazo.generalremotelib.frags.actualremote.click.OnAcRemoteClickFactory;
import com.welvazo.generalremotelib.frags.actualremote.click.SnackBarHandler;
import com.welvazo.generalremotelib.remotes.types.ACRemoteObj;
import com.valderen.remotemanager.configuration.RemoteConfiguration;
import com.valderen.remotemanager.ui.RemoteInteractiveController;

import java.util.Calendar;

public class ACDisplayManager implements ACManagerState, DynamicACDisplay.DynamicACDisplayCallback{
    private final ACRemoteObj acRemoteObj;
    private final OnAcRemoteClickFactory onClickFactory;
    private DynamicACDisplay dynamicACDisplay;
    private final ActualRemoteACState actualRemoteACState;
    private final AdHandler adHandler;
    private final OnModeChangeHandler onModeChangeHandler;
    /**
     * maxDegrees and minDegrees hold the configured range, while the two current fields hold the
     * bounds that clicks are checked against. Those can be narrowed through their setters, and
     * setAcParams resets them.
     */
    private int maxDegrees;
    private int minDegrees;
    private int currentMaxDegrees;
    private int currentMinDegrees;
    private int maxFanPower;
    private int modesCount;
    private String[] remoteModes;
    private boolean displayReady;

    public AdHandler getAdHandler() {
        return adHandler;
    }

    public ACDisplayManager(Context context, ActualRemoteACState actualRemoteACState, ACRemoteObj acRemoteObj, RemoteConfiguration configuration, View masterView, AdHandler adHandler) {
        this.acRemoteObj = acRemoteObj;
        // The display is created before OnModeChangeHandler, which gets it as an argument.
        dynamicACDisplay = new DynamicACDisplay(masterView, acRemoteObj, context, this);
        onClickFactory = new OnAcRemoteClickFactory(context, this, configuration, acRemoteObj);
        this.actualRemoteACState = actualRemoteACState;
        this.adHandler = adHandler;
        onModeChangeHandler = new OnModeChangeHandler(this, dynamicACDisplay);
    }

    public void setAcParams(int minDeg, int maxDeg, int maxFanPower, String[] remoteModes, String degreeType) {
        maxDegrees = maxDeg;
        minDegrees = minDeg;
        currentMaxDegrees = maxDeg;
        currentMinDegrees = minDeg;
        this.maxFanPower = maxFanPower;
        modesCount = remoteModes.length;
        this.remoteModes = remoteModes;
        dynamicACDisplay.setRemoteParams(remoteModes, degreeType, maxFanPower);
        onClickFactory.setRemoteParams(remoteModes);
    }


    @Override
    public void buildDisplay(Rect boundingRect) {
        dynamicACDisplay.buildDisplay(boundingRect);
    }

    public boolean onModeClicked() {
        int newModeIdx = acRemoteObj.getModeIdx() + 1;
        // Wraps around: with 4 modes, index 3 becomes 4 and is reset to 0.
        newModeIdx = newModeIdx > modesCount - 1 ? 0 : newModeIdx;
        acRemoteObj.setModeIdx(newModeIdx);
        // The mode image is updated before the mode change is reported, and a send blink follows.
        dynamicACDisplay.setModeImg();
        onModeChangeHandler.modeChanged(acRemoteObj);
        dynamicACDisplay.blinkSendIRSignalView();
        return true;
    }

    public boolean onFanPowerClicked() {
        int newPower = acRemoteObj.getFanPower() + 1;
        // Fan power runs from 1 to maxFanPower. With a maximum of 3, a power of 3 becomes 4 and
        // wraps to 1.
        newPower = newPower > maxFanPower ? 1 : newPower;
        acRemoteObj.setFanPower(newPower);
        dynamicACDisplay.setFanImg();
        dynamicACDisplay.blinkSendIRSignalView();
        return true;
    }

    public boolean onDegreesClicked(int delta) {
        // Wind mode on a remote without wind temperatures ignores temperature changes and returns
        // false.
        if (remoteModes[acRemoteObj.getModeIdx()].equals("W") && !acRemoteObj.hasWindDegrees()) {
            return false;
        }

        // The range check only takes effect when the temperature sits exactly on a current bound.
        // With bounds 16 to 30 and the temperature at 30, a delta of +1 gives 31 and is rejected.
        // At 29 the +1 goes through, reaching 30.
        if (onMaxOrMinDegrees() && illegalDegRequest(delta)) {
            return false;
        }
        // A true result means the temperature changed and was shown.
        acRemoteObj.setDegree(acRemoteObj.getDegree() + delta);
        dynamicACDisplay.setDegrees();
        dynamicACDisplay.blinkSendIRSignalView();
        return true;
    }

    private boolean onMaxOrMinDegrees() {
        return acRemoteObj.getDegree() == currentMaxDegrees || acRemoteObj.getDegree() == currentMinDegrees;
    }

    private boolean illegalDegRequest(int delta) {
        return acRemoteObj.getDegree() + delta > currentMaxDegrees || acRemoteObj.getDegree() + delta < currentMinDegrees;
    }

    public void btnActuallyClicked() {
        onClickFactory.onBtnClick();
    }

    @Override
    public void buttonPossiblyClicked(boolean pressed, RemoteInteractiveController.Button button) {
        onClickFactory.btnPossiblyClicked(pressed, button);
    }

    /**
     * Reports a real click when the time from ACTION_DOWN to ACTION_UP is under 200 ms. It returns
     * false so the event is not consumed and other handlers still get it.
     */
    public View.OnTouchListener onRemoteClicked = new View.OnTouchListener() {
        private final static int MAX_CLICK_DURATION = 200;
        private long startClickTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // The press start is kept in the listener, and the next ACTION_UP measures
                    // from it.
                    startClickTime = Calendar.getInstance().getTimeInMillis();
                    break;
                }
                case MotionEvent.ACTION_UP: {

                    {
                        long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                        if (clickDuration < MAX_CLICK_DURATION) {
                            btnActuallyClicked();
                        }
                        break;
                    }

                }
            }
            return false;
        }
    };

    @Override
    public View.OnTouchListener remoteTouchListener() {
        return onRemoteClicked;
    }

    public DrawerManager getDrawerManager() {
        return actualRemoteACState.getDrawerManager();
    }

    @Override
    public void updateRemoteToMemory() {
        onClickFactory.updateRemoteToMemory();
    }

    @Override
    public void onDestroy() {
        dynamicACDisplay.onDestroy();
    }

    @Override
    public void setSnackBarHandler(SnackBarHandler snackBarHandler) {
        onClickFactory.setSnackBarHandler(snackBarHandler);
    }

    public int getMaxDegrees() {
        return maxDegrees;
    }

    public int getMinDegrees() {
        return minDegrees;
    }

    public void setCurrentMaxDegrees(int currentMaxDegrees){
        this.currentMaxDegrees= currentMaxDegrees;
    }

    public void setCurrentMinDegrees(int currentMinDegrees){
        this.currentMinDegrees= currentMinDegrees;
    }


    @Override
    public void onDisplayReady() {
        // Runs once the display can draw. It gives the mode names, applies the current mode and
        // then sets the power display to the stored state.
        displayReady = true;
        onModeChangeHandler.setRemoteModesNames(remoteModes);
        onModeChangeHandler.modeChanged(acRemoteObj);
        dynamicACDisplay.powerDisplay(acRemoteObj.isPoweredOn());
    }

    public boolean onPowerClicked() {
        // Flips the stored power flag, redraws the power state and returns the new value.
        acRemoteObj.setPoweredOn(!acRemoteObj.isPoweredOn());
        dynamicACDisplay.powerDisplay(acRemoteObj.isPoweredOn());
        return acRemoteObj.isPoweredOn();
    }

    public boolean isDisplayReady() {
        return displayReady;
    }

    public boolean onSwingClicked() {
        // Only the stored swing flag changes here, with no redraw; the new value is returned.
        acRemoteObj.setSwingOn(!acRemoteObj.isSwingOn());
        return acRemoteObj.isSwingOn();
    }
}
