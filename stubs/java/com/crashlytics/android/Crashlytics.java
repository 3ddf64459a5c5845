// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics): com.crashlytics.android.Crashlytics.
package com.crashlytics.android;

import android.util.Log;

/** Crash-report lines go to android.util.Log under the tag "Crashlytics". */
public class Crashlytics {

    private Crashlytics() {
    }

    public static void log(String msg) {
        Log.d("Crashlytics", msg);
    }
}
