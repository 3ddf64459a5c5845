/*
 * Handles the main activity's stop step. It dismisses every dialog through DialogsManager and
 * raises a static stopped flag that other code reads through isStopped.
 */
package com.welvazo.generalremotelib.lifecycle;

import android.util.Log;

import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.dialogsmain.DialogsManager;

public class OnStopManager {
    /**
     * Static, so it is shared by all instances. It is set true in onStop and back to false by
     * OnResumeManager.onResume.
     */
    private static boolean stopped;
    private final MainActivityController controller;

    public OnStopManager(MainActivityController controller) {

        this.controller = controller;
    }

    public static boolean isStopped() {
        return stopped;
    }

    public static void setStopped(boolean stopped) {
        OnStopManager.stopped = stopped;
    }

    public void onStop() {
        CrashReporter.reportFabric("[Activity Main] onStop");
        DialogsManager.getInstance().dismissAllDialogs();
        stopped = true;
        Log.i(OnCreateManager.TAG, "onStop: ");
    }
}
