/*
 * Produces a square-wave clock as 16-bit little-endian stereo frames whose right channel carries
 * the inverse tick level of the left. Each sample is one tick chosen by the phase type, and a
 * phase accumulator kept across nextPhase calls toggles the clock state at half-period intervals.
 */
package com.valderen.irwave.clock;

import java.util.ArrayList;
import java.util.List;

public class StereoWaveClockGenerator implements ClockGenerator {

    private final int sampleRate;
    private final int clockRate;

    private final int MAX_LEVEL = Short.MIN_VALUE * -1;

    private final int max_level;

    private int phase = 0;

    public StereoWaveClockGenerator(final int sampleRate, final int clockRate, final double gain) {
        // Halved because the accumulator wraps twice per clock period, once per state toggle; with
        // 48000 Hz and clockRate 12000 each half-period is two samples, so each period is four.
        this.sampleRate = sampleRate / 2;
        this.clockRate = clockRate;
        max_level = (int)(MAX_LEVEL * Math.min(Math.max(gain, 0.0f), 1.0f));
    }

    @Override
    public byte[] nextPhase(final int clockPhaseCount, final PhaseType type) {
        final List<Tick> clock = new ArrayList<>();
        boolean clockState = type.initialState;
        int remainingSamples = clockPhaseCount;
        while(remainingSamples > 0) {
            clock.add(type.tick(clockState));
            phase += clockRate;
            if (phase >= sampleRate) {
                phase -= sampleRate;
                clockState = !clockState;
                // A period is counted only when the state returns to initialState, so each count
                // covers one full cycle through both states.
                if (clockState == type.initialState) remainingSamples--;
            }
        }
        return clockToOutput(clock);
    }

    private byte[] clockToOutput(final List<Tick> clock) {
        final byte[] data = new byte[clock.size() * 4];
        int offset = 0;
        for (final Tick tick : clock) {
            writeSample(data, offset, (int)(max_level * tick.value()));
            writeSample(data, offset+2, (int)(max_level * tick.inverse()));
            offset += 4;
        }
        return data;
    }

    private void writeSample(byte[] data, int offset, int value) {
        value = Math.max(Math.min(value, Short.MAX_VALUE), Short.MIN_VALUE) & 0xFFFF;
        data[offset++] = (byte)(value & 0xff);
        data[offset] = (byte)(value >> 8 & 0xff);
    }
}
