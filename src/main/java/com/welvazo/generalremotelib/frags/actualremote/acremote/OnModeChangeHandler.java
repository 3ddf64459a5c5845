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


    public void modeChanged(ACRemoteObj dynamicACDisplay) {

        String currentMode = remoteModesNames[dynamicACDisplay.getModeIdx()];
        switch (currentMode) {
            case "A":
                onAIDegrees(dynamicACDisplay);
                this.dynamicACDisplay.setDegrees();
                break;
            case "C":
            case "H":
                onNormalDegrees(dynamicACDisplay);
                this.dynamicACDisplay.setDegrees();
                break;
            case "W":
                onNormalDegrees(dynamicACDisplay);
                if (!dynamicACDisplay.hasWindDegrees())
                    this.dynamicACDisplay.setWindDegrees();
                break;
        }
        this.dynamicACDisplay.setDegreesImageView(currentMode);
    }

    private void onNormalDegrees(ACRemoteObj dynamicACDisplay) {
        dynamicACDisplay.setDegree(dynamicACDisplay.getLastKnownDegree());
        acDisplayManager.setCurrentMaxDegrees(acDisplayManager.getMaxDegrees());
        acDisplayManager.setCurrentMinDegrees(acDisplayManager.getMinDegrees());
    }

    private void onAIDegrees(ACRemoteObj dynamicACDisplay) {
        dynamicACDisplay.switchToAIDegree();
        acDisplayManager.setCurrentMaxDegrees(2);
        acDisplayManager.setCurrentMinDegrees(-2);

    }


}
