/*
 * Restores the main activity on resume. It clears the stopped flag, records a return from
 * background, and exits the process if the last run crashed. It then re-registers the receivers
 * and network observer that onPause removed, reshows a pending loading dialog, and runs a
 * requested main-menu call. The two static flags are set from outside through the setters, and
 * each is consumed once here.
 */
package com.welvazo.generalremotelib.lifecycle;

import android.util.Log;

import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.network.NetworkChangeReceiver;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;

public class OnResumeManager {
    private static boolean callMainMenu;//when the app returns from back, should it call back the main menu
    private static boolean crashedLastRun;
    private final MainActivityController mainActivityController;

    public OnResumeManager(MainActivityController mainActivityController) {
        this.mainActivityController = mainActivityController;
    }

    public void onResume() {
        Log.i(OnCreateManager.TAG, "onResume: ");
        CrashReporter.reportFabric("[Activity Main] onResume");
        OnStopManager.setStopped(false);
        handleCameFromBackground();

        // Checked after the stop flag and background timer are handled but before any receiver is
        // registered, so nothing is left registered when the process exits.
        if (crashedLastRun) {
            crashedLastRun = false;
            System.exit(0);
            return;
        }

        try {
            mainActivityController.getActivity().
                    registerReceiver(
                            mainActivityController.getIrModeSwitchHandler().getHeadphonesReceiver(),
                            mainActivityController.getIrModeSwitchHandler().getHeadphonesFilter());
            NetworkChangeReceiver.getInstance().registerReceiver(mainActivityController.getActivity());
        } catch (IllegalArgumentException ignored) {
        }
        // Sits outside the try, so the observer is subscribed even when a registration throws.
        // onPause clears all observers to balance it.
        NetworkChangeReceiver.getInstance().subscribeObserver(mainActivityController);

        if (mainActivityController.getOrientationController() != null)
            mainActivityController.getOrientationController().onResume();

        if (mainActivityController.getLoadingDialog() != null) {
            mainActivityController.getLoadingDialog().show();
        }


        if (callMainMenu) {
            mainActivityController.callMainMenu();
            callMainMenu = false;
        }

        SharedPrefs.getInstance().setLastClosedActivity(mainActivityController.getActivity().getClass().getSimpleName());

    }





    /**
     * Stops the transition timer that onPause started. If the wrapper reports a return from
     * background, it first marks the app as minimized at least once.
     */
    private void handleCameFromBackground() {
        if (mainActivityController.getActivityCallback().getGeneralRemoteAppWrapper().getJustCameFromBackground()) {
            mainActivityController.getActivityCallback().getGeneralRemoteAppWrapper().setAppMinimizedAtleastOnce(true);
        }
        mainActivityController.getActivityCallback().getGeneralRemoteAppWrapper().stopActivityTransitionTimer();
    }

    public static boolean isCrashedLastRun() {
        return crashedLastRun;
    }

    public static void setIsCallMainMenu(boolean callMainMenu) {
        OnResumeManager.callMainMenu = callMainMenu;
    }

    public static void setCrashedLastRun(boolean crashedLastRun) {
        OnResumeManager.crashedLastRun = crashedLastRun;
    }
}
