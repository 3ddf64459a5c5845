// Stand-in for the Android-Infrared library (com.obd.infrared): com.obd.infrared.transmit.TransmitterType.
package com.obd.infrared.transmit;

public enum TransmitterType {
    /**
     * The library also has vendor-specific transmitter types.
     */
    Actual,
    Undefined
}
