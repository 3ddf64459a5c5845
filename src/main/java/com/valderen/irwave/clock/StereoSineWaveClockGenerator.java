/*
 * Produces a sine-wave clock as 16-bit little-endian stereo frames, with the right channel the
 * negation of the left, scaled by a gain clamped to 0..1. A phase accumulator persists across
 * nextPhase calls, so successive segments continue the same wave.
 */
package com.valderen.irwave.clock;

import java.util.ArrayList;
import java.util.List;

public class StereoSineWaveClockGenerator implements ClockGenerator {

    private final int sampleRate;
    private final int clockRate;

    private final int MAX_LEVEL = Short.MIN_VALUE * -1;

    private final int max_level;

    private int phase = 0;
    private double shift = Math.PI / 10.0f; // phase offset of the sine wave

    public StereoSineWaveClockGenerator(final int sampleRate, final int clockRate, final double gain) {
        this.sampleRate = sampleRate;
        this.clockRate = clockRate;
        // Gain is clamped first, so gain 0.95 gives a peak of 32768 * 0.95 = 31129.
        max_level = (int)(MAX_LEVEL * Math.min(Math.max(gain, 0.0f), 1.0f));
    }

    @Override
    public byte[] nextPhase(final int clockPhaseCount, final PhaseType type) {
        final List<Double> clock = new ArrayList<>();
        // Normal scales by 1, Inverted by -1 (its tick(true) is Off) and Silent by 0, which
        // flattens the wave while still emitting samples for the full duration.
        final double value = type.tick(true).value() ;
        int remainingSamples = clockPhaseCount;
        // The accumulator advances by clockRate per sample and wraps at sampleRate, each wrap
        // ending one clock period; sampleRate 48000 with clockRate 12000 gives four samples per
        // period.
        while(remainingSamples > 0) {
            clock.add(Math.sin(shift + ((double)phase * 2.0f * Math.PI) / (double) sampleRate) * value);
            phase += clockRate;
            if (phase >= sampleRate) {
                phase -= sampleRate;
                remainingSamples--;
            }
        }
        return clockToOutput(clock);
    }

    private byte[] clockToOutput(final List<Double> clock) {
        final byte[] data = new byte[clock.size() * 4];
        int offset = 0;
        for (final double value : clock) {
            writeSample(data, offset, (int)(max_level * value));
            writeSample(data, offset+2, (int)(max_level * -value));
            offset += 4;
        }
        return data;
    }

    private void writeSample(byte[] data, int offset, int value) {
        // Clamping before masking keeps the value in 16-bit range, so a full-gain peak of 32768 is
        // stored as 32767, low byte first.
        value = Math.max(Math.min(value, Short.MAX_VALUE), Short.MIN_VALUE) & 0xFFFF;
        data[offset++] = (byte)(value & 0xff);
        data[offset] = (byte)(value >> 8 & 0xff);
    }
}
