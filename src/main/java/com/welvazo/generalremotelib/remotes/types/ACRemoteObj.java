/*
 * Holds the adjustable state of one air-conditioner remote: temperature, fan power, mode index,
 * swing, power and three capability flags. The constructor fills in defaults, setters change one
 * value at a time, and getRemoteType passes the object to the caller's onAcRemote so the caller
 * gets the concrete type. setDegree updates lastKnownDegree only for values above 2, while
 * switchToAIDegree replaces degree without touching it.
 */
package com.welvazo.generalremotelib.remotes.types;

import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.remotes.typesinterfaces.RemoteObjectCallback;

public class ACRemoteObj extends RemoteObj {
    private final boolean DEFAULT_HAS_WIND_DEGREES_STATE = false;
    private final boolean DEFAULT_HAS_DOUBLE_POWER_OFF_STATE = false;
    private final boolean DEFAULT_HAS_DOUBLE_CODES_STATE = false;
    public static final String HOT = "H";
    public static final String COLD = "C";
    public static final String WIND = "W";
    public static final String AI = "A";
    public static final int DEFAULT_DEGREE = 26;
    public static final int DEFAULT_AI_DEGREE = 0;
    public static final String TH_SIGN = "th";
    private static final boolean DEFAULT_SWING_STATE = false;
    private static final boolean DEFAULT_POWER_STATE = false;
    private static final int DEFAULT_FAN_POWER = 2;

    private final int remoteIdx;
    private int degree;
    private int lastKnownDegree;
    private int fanPower;
    private int modeIdx;
    private boolean isSwingOn;
    private boolean isPoweredOn;
    private boolean hasWindDegrees;
    private boolean hasDoublePowerOff;
    private boolean hasDoubleCodes;
    /**
     * Copied into degree by switchToAIDegree; it starts at DEFAULT_AI_DEGREE, which is 0, and no
     * shown method changes it.
     */
    private int AIDegree = DEFAULT_AI_DEGREE;

    public ACRemoteObj(String remoteId, int remoteIdx) {
        super(remoteId);
        type = this.getClass().getSimpleName();
        this.remoteIdx = remoteIdx;
        // Int fields of a new object start at 0, so this check passes here and the defaults below
        // are applied; modeIdx is not reset and stays at 0.
        if (degree == 0) {
            setDefaultValues();
        }
    }

    /**
     * Sets every state field except modeIdx and AIDegree: degree and lastKnownDegree become 26,
     * fan power becomes 2, and swing, power and all three capability flags become false.
     */
    private void setDefaultValues() {
        degree = DEFAULT_DEGREE;
        lastKnownDegree = DEFAULT_DEGREE;
        fanPower = DEFAULT_FAN_POWER;
        isSwingOn = DEFAULT_SWING_STATE;
        isPoweredOn = DEFAULT_POWER_STATE;
        hasWindDegrees = DEFAULT_HAS_WIND_DEGREES_STATE;
        hasDoublePowerOff = DEFAULT_HAS_DOUBLE_POWER_OFF_STATE;
        hasDoubleCodes = DEFAULT_HAS_DOUBLE_CODES_STATE;
    }

    @Override
    public void getRemoteType(RemoteObjectCallback callback) {
        callback.onAcRemote(this);
    }

    public int getDegree() {
        return degree;
    }

    /**
     * A value of 2 or less changes only degree. For example, setDegree(24) followed by
     * setDegree(0) leaves degree at 0 and lastKnownDegree at 24.
     */
    public void setDegree(int degree) {
        this.degree = degree;
        if (degree > 2)
            lastKnownDegree = degree;
    }

    public void setSwingOn(boolean swingOn) {
        isSwingOn = swingOn;
    }

    public boolean isSwingOn() {
        return isSwingOn;
    }

    public int getFanPower() {
        return fanPower;
    }

    public void setFanPower(int fanPower) {
        this.fanPower = fanPower;
    }

    public int getModeIdx() {
        return modeIdx;
    }

    public void setModeIdx(int modeIdx) {
        this.modeIdx = modeIdx;
    }

    public int getRemoteIdx() {
        return remoteIdx;
    }

    public int getLastKnownDegree() {
        return lastKnownDegree;
    }

    /**
     * Only degree changes, so getLastKnownDegree still returns the last value above 2 that was
     * set.
     */
    public void switchToAIDegree() {
        degree = AIDegree;
    }

    public boolean isPoweredOn() {
        return isPoweredOn;
    }

    public void setPoweredOn(boolean poweredOn) {
        isPoweredOn = poweredOn;
    }

    public boolean hasWindDegrees() {
        return hasWindDegrees;
    }

    /**
     * The capability flags can only be turned on: each setter takes no argument and sets the flag
     * to true, and no shown code clears them.
     */
    public void setHasWindDegrees() {
        this.hasWindDegrees = true;
    }

    public boolean hasDoublePowerOff() {
        return hasDoublePowerOff;
    }

    public void setHasDoublePowerOff() {
        this.hasDoublePowerOff = true;
    }

    public boolean hasDoubleCodes() {
        return hasDoubleCodes;
    }

    public void setHasDoubleCodes() {
        this.hasDoubleCodes = true;
    }
}
