// Stand-in for the Android-Infrared library (com.obd.infrared): com.obd.infrared.log.Logger.
package com.obd.infrared.log;

public interface Logger {

    void log(String message);
}
