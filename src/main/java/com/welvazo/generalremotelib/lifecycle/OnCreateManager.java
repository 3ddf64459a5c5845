/*
 * Handles the main activity's onCreate step by reporting the event through CrashReporter and
 * logging it. Its TAG is reused by the resume and stop managers for their log lines.
 */
package com.welvazo.generalremotelib.lifecycle;

import android.util.Log;

import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;

public class OnCreateManager {
    public static final String TAG = "lifeecycle";
    private final MainActivityController mainActivityController;

    public OnCreateManager(MainActivityController mainActivityController) {

        this.mainActivityController = mainActivityController;
    }

    public void onCreate() {
        CrashReporter.reportFabric("[Activity Main] onCreate");
        Log.i(TAG, "onCreate: ");
    }
}
