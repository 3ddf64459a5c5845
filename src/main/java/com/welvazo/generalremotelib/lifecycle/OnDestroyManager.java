/*
 * Reports the activity's destroy and resets the static FragmentPopa.appReady flag to false.
 */
package com.welvazo.generalremotelib.lifecycle;

import com.welvazo.generalremotelib.frags.FragmentPopa;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;

public class OnDestroyManager {
    public void onDestroy() {
        CrashReporter.reportFabric("[Activity Main] onDestroy");
        FragmentPopa.appReady = false;
    }
}
