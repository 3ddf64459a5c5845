// Stand-in for the Android-Infrared library (com.obd.infrared): com.obd.infrared.log.LogToConsole.
package com.obd.infrared.log;

import android.util.Log;

public class LogToConsole implements Logger {

    private final String tag;

    public LogToConsole(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(String message) {
        Log.d(tag, message);
    }
}
