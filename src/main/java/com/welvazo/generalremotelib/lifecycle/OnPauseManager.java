/*
 * Undoes what OnResumeManager.onResume sets up when the main activity pauses. It starts the app
 * wrapper's transition timer, unregisters the headphones and network receivers, and drops network
 * observers. It also releases the manager's view and pauses the orientation controller.
 */
package com.welvazo.generalremotelib.lifecycle;

import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.network.NetworkChangeReceiver;

public class OnPauseManager {
    private final MainActivityController mainActivityController;

    public OnPauseManager(MainActivityController mainActivityController) {
        this.mainActivityController = mainActivityController;
    }

    public void onPause() {
        CrashReporter.reportFabric("[Activity Main] onPaused");
        mainActivityController.getActivityCallback().getGeneralRemoteAppWrapper().startActivityTransitionTimer();

        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, and that exception is swallowed here. A throw from the first call skips the
        // two network calls after it.
        try {
            mainActivityController.getActivity().
                    unregisterReceiver(mainActivityController.getIrModeSwitchHandler().getHeadphonesReceiver());
            NetworkChangeReceiver.getInstance().clearAllObservers();
            NetworkChangeReceiver.getInstance().unRegisterReceiver(mainActivityController.getActivity());
        } catch (IllegalArgumentException ignored) {
        }

        if (mainActivityController.getManager() != null)
            mainActivityController.getManager().releaseView();
        if(mainActivityController.getOrientationController()!=null)
            mainActivityController.getOrientationController().onPause();

    }
}
