// Stand-in for the Android-Infrared library (com.obd.infrared): com.obd.infrared.patterns.PatternConverter.
package com.obd.infrared.patterns;

public class PatternConverter {

    final PatternType type;
    final int frequency;
    final int[] pattern;

    public PatternConverter(PatternType type, int frequency, int... pattern) {
        this.type = type;
        this.frequency = frequency;
        this.pattern = pattern;
    }

    /** the pattern as durations in microseconds (a pattern in cycles: cycles * 1 000 000 / frequency) */
    int[] toMicroseconds() {
        int[] us = new int[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            us[i] = (int) (pattern[i] * 1000000L / frequency);
        }
        return us;
    }
}
