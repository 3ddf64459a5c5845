/*
 * Turns the air conditioner state into named infrared codes and sends them. Each code name is
 * looked up in the remote's configuration to get its hex, and IRHandler sends it. A full state is
 * sent as one composite name built from mode, temperature, fan power and, for remotes with double
 * codes, swing. setRemoteModesBank must be called before any state is sent, since the name
 * building indexes that array.
 */
package com.welvazo.generalremotelib.frags.actualremote.acremote;

import android.content.Context;
import android.util.Log;

import com.welvazo.generalremotelib.ircode.IRHandler;
import com.welvazo.generalremotelib.remotes.types.ACRemoteObj;
import com.valderen.remotemanager.configuration.RemoteConfiguration;

public class ACIRHandler {

    private final ACRemoteObj acRemoteObj;
    private String[] remoteModesBank;
    private final RemoteConfiguration configuration;
    private String FAN_POWER_SYMBOL = "F";
    private String POWER_ON = "power_on";
    private String POWER_OFF = "power_off";
    private String SWING_ON = "swing_on";
    private String SWING_OFF = "swing_off";
    private final String POWER_OFF_1 = "power_off_1";
    private final String POWER_OFF_2 = "power_off_2";
    private final Context context;

    public ACIRHandler(Context context, RemoteConfiguration configuration, ACRemoteObj acRemoteObj) {
        this.configuration = configuration;
        this.acRemoteObj = acRemoteObj;
        this.context = context;
    }

    public boolean sendIRPowerSignal(boolean powerOn) {

        // Power on sends the power code and then the full current state. Remotes with a double
        // power off send two codes, one after the other.
        if (powerOn) {
            transmitSignal(POWER_ON);
            sendCurrentStateIRSignal();
        } else {
            if (acRemoteObj.hasDoublePowerOff()) {
                transmitSignal(POWER_OFF_1);
                transmitSignal(POWER_OFF_2);
            } else
                transmitSignal(POWER_OFF);
        }
        // Always returns false, whatever was sent.
        return false;
    }

    public void sendCurrentStateIRSignal() {
        String hexName = hexNameMaker();
        transmitSignal(hexName);
    }

    public void setRemoteModesBank(String[] remoteModes) {
        this.remoteModesBank = remoteModes;
    }

    private String hexNameMaker() {
        // With modes {C, H, W, A}, mode index 0, a temperature of 24 and fan 2, the name is
        // "C24F2".
        String modeName = remoteModesBank[acRemoteObj.getModeIdx()];
        String degrees = acRemoteObj.getDegree() + "";
        // In wind mode without wind temperatures the temperature is left out, giving "WF2".
        degrees = "W".equals(modeName) && !acRemoteObj.hasWindDegrees() ? "" : degrees;
        String hexName = modeName + degrees + FAN_POWER_SYMBOL + acRemoteObj.getFanPower();
        if (acRemoteObj.hasDoubleCodes()) {
            // Remotes with double codes carry swing as a trailing digit, so "C24F2" with swing on
            // becomes "C24F21".
            hexName += acRemoteObj.isSwingOn() ? 1 : 0;
        }
        Log.d("acIrhandler","hexName: "+hexName);
        return hexName;
    }

    public boolean sendIRSwingSignal(boolean on) {

        // With double codes the swing setting is sent as part of the full state name; otherwise
        // the separate swing on or off code is sent, and the on parameter is ignored in the first
        // case.
        String hexName = acRemoteObj.hasDoubleCodes() ? hexNameMaker() : (on ? SWING_ON : SWING_OFF);
        transmitSignal(hexName);
        return false;
    }

    private void transmitSignal(String hexName) {
        // Gets the hex from the configuration by code name, then passes both the name and the hex
        // to the sender.
        String hex = configuration.hexForButton(hexName);
        IRHandler.getInstance().sendIR(hexName, hex, context);
    }
}
