/*
 * Sends debug messages to Logcat under one fixed tag.
 */
package com.welvazo.generalremotelib.tools;

import android.util.Log;

public class OzviLogger {

    private static final String TAG = "OzviLogger";

    public static void d(String log) {
        Log.d(TAG, log);
    }
}
