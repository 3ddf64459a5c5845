package com.welvazo.generalremotelib.tools.crashanalytics;

import com.crashlytics.android.Crashlytics;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;

/**
 * Collects information needed to debug remotes
 */
public class CrashReporter {

    /**
     * reports a line to log in fabric crash
     * @param line to be reported
     */
    public static void reportFabric(String line) {
        // The line is kept in shared prefs and also added to the Crashlytics log attached to the
        // next crash report.
        SharedPrefs.getInstance().addCrashReport(line);
        Crashlytics.log(line);

    }

}
