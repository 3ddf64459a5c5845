// Stand-in for the Android-Infrared library (com.obd.infrared): com.obd.infrared.transmit.TransmitInfo.
package com.obd.infrared.transmit;

public class TransmitInfo {

    /** carrier frequency in Hz */
    public final int frequency;
    /** on/off durations in microseconds */
    public final int[] pattern;

    public TransmitInfo(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
