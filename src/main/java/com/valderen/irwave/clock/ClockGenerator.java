/*
 * Declares a generator that turns a count of clock periods into interleaved 16-bit stereo sample
 * bytes, with Tick giving each channel's level and PhaseType choosing the tick for each clock
 * state. The Builder picks the square-wave implementation unless setSquare(false) or sineWave
 * selects the sine one.
 */
package com.valderen.irwave.clock;

public interface ClockGenerator {

    /**
     * Each tick gives one channel's level and the other channel's opposite level, while Silent
     * gives zero on both.
     */
    enum Tick {
        On {
            double value() {
                return 1.0f;
            }

            double inverse() {
                return -1.0f;
            }
        },
        Off {
            double value() {
                return -1.0f;
            }

            double inverse() {
                return 1.0f;
            }
        },
        Silent {
            double value() {
                return 0.0f;
            }

            double inverse() {
                return 0.0f;
            }
        };

        abstract double value();

        abstract double inverse();
    }

    /**
     * Normal maps a true clock state to On, Inverted maps it to Off, and Silent always yields
     * Silent; initialState is the clock state each period starts from.
     */
    enum PhaseType {
        Normal(true) { Tick tick(final boolean phase) { return phase ? Tick.On : Tick.Off; } },
        Inverted(false) { Tick tick(final boolean phase) { return phase ? Tick.Off : Tick.On; } },
        Silent(false) { Tick tick(final boolean phase) { return Tick.Silent; } };

        public final boolean initialState;

        PhaseType(final boolean initialState) {
            this.initialState = initialState;
        }

        abstract Tick tick(boolean phase);
    }

    /**
     * Both implementations here keep their phase accumulator between calls, so consecutive
     * segments continue one waveform instead of restarting it.
     */
    byte[] nextPhase(final int clockPhaseCount, final PhaseType phase);

    class Builder {
        private final int sampleRate;
        private final int clockRate;
        private final double gain;

        private boolean squareWave = true;

        public Builder(final int sampleRate, int clockRate, double gain) {
            this.sampleRate = sampleRate;
            this.clockRate = clockRate;
            this.gain = gain;
        }

        public Builder squareWave() {
            return setSquare(true);
        }

        public Builder sineWave() {
            return setSquare(false);
        }

        public Builder setSquare(boolean mode) {
            squareWave = mode;
            return this;
        }

        public ClockGenerator build() {
            return squareWave ? new StereoWaveClockGenerator(sampleRate, clockRate, gain) : new StereoSineWaveClockGenerator(sampleRate, clockRate, gain);
        }
    }
}
