/*
 * Applies a newly selected AC mode. It sets the remote's degree value and the allowed degree range
 * on ACDisplayManager, then refreshes the degree text and sign on DynamicACDisplay.
 * setRemoteModesNames must be called before modeChanged, which indexes the names by the remote's
 * mode index.
 */
package com.welvazo.generalremotelib.frags.actualremote.acremote;

import com.welvazo.generalremotelib.remotes.types.ACRemoteObj;

public class OnModeChangeHandler {
    private final ACDisplayManager acDisplayManager;
    private final DynamicACDisplay dynamicACDisplay;
    private String[] remoteModesNames;

    public OnModeChangeHandler(ACDisplayManager acDisplayManager, DynamicACDisplay dynamicACDisplay) {
        this.dynamicACDisplay = dynamicACDisplay;
        this.acDisplayManager = acDisplayManager;
    }

    public void setRemoteModesNames(String[] remoteModesNames) {
        this.remoteModesNames = remoteModesNames;
    }


    public void modeChanged(ACRemoteObj acRemoteObj) {

        String currentMode = remoteModesNames[acRemoteObj.getModeIdx()];
        // Mode names other than A, C, H and W change no values and only refresh the degree sign.
        switch (currentMode) {
            case "A":
                onAIDegrees(acRemoteObj);
                this.dynamicACDisplay.setDegrees();
                break;
            case "C":
            case "H":
                onNormalDegrees(acRemoteObj);
                this.dynamicACDisplay.setDegrees();
                break;
            case "W":
                onNormalDegrees(acRemoteObj);
                // In W mode the degree text is left unchanged when the remote has wind degrees,
                // and shows dashes otherwise.
                if (!acRemoteObj.hasWindDegrees())
                    this.dynamicACDisplay.setWindDegrees();
                break;
        }
        this.dynamicACDisplay.setDegreesImageView(currentMode);
    }

    /**
     * Restores the last known degree and the full degree range from ACDisplayManager.
     */
    private void onNormalDegrees(ACRemoteObj acRemoteObj) {
        acRemoteObj.setDegree(acRemoteObj.getLastKnownDegree());
        acDisplayManager.setCurrentMaxDegrees(acDisplayManager.getMaxDegrees());
        acDisplayManager.setCurrentMinDegrees(acDisplayManager.getMinDegrees());
    }

    /**
     * Mode A limits the degree range to -2 through 2.
     */
    private void onAIDegrees(ACRemoteObj acRemoteObj) {
        acRemoteObj.switchToAIDegree();
        acDisplayManager.setCurrentMaxDegrees(2);
        acDisplayManager.setCurrentMinDegrees(-2);

    }


}
