// Stand-in for the Android-Infrared library (com.obd.infrared): com.obd.infrared.patterns.PatternType.
package com.obd.infrared.patterns;

public enum PatternType {
    /**
     * Only Cycles here; the library also has Intervals.
     */
    Cycles
}
