package com.valderen.irwave;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.valderen.irwave.clock.ClockGenerator;
import com.valderen.irwave.driver.AndroidAudioOutputManager;
import com.valderen.irwave.driver.AudioTrackBasedDriver;
import com.valderen.irwave.output.ByteOutput;
import com.valderen.irwave.output.Output;

public class WaveIR {
    private static double gain = 0.95;
    private static int divider = 2;

    private static boolean logging;

    private static boolean squareWave;

    private static Driver driver;

    private static int outputStream = AudioManager.STREAM_MUSIC;

    /**
     * Use a square wave instead of a sine wave (Default: false)
     */
    public static void setSquareWave(final boolean value) {
        squareWave = value;
    }

    public interface OutputManagerReady {
        void readyForPlayback(final OutputManager outputManager);
    }

    public interface OutputManager {
        void prepareForOutput(final int durationInMs, final OutputManagerReady callback);
        void playbackCompleted();
        int getOutputSampleRate();
    }

    public interface Driver {
        void pressKey(final Key key);
        void pulseKey(final Key key);
        void releaseKey();
        void testSignal(final int sampleRate, final byte[] rawOutput);
    }

    /**
     * enable insecure logging, to be used to check IR data from a Key
     */
    public static void enableLogging() {
        logging = true;
    }

    /**
     * Disables insecure logging
     */
    public static void disableLogging() {
        logging = false;
    }

    /**
     * Sets the global gain for IR transmission.
     */
    public static void setDefaultGain(final double value) {
        gain = value;
    }

    /**
     * Gets the current global default gain
     */
    public static double getDefaultGain() {
        return gain;
    }

    /**
     * sets the default divider for sample rate to carrier frequency (at least 1)
     */
    public static void setDefaultDivider(final int value) {
        // Clamped to 1 or more so that burstOutput never divides by zero through the default.
        divider = Math.max(value, 1);
    }

    /**
     * @return the default divider value
     */
    public static int getDefaultDivider() {
        return divider;
    }

    /**
     * overrides the audio stream which is used for IR output from the phone
     *
     * @param value Any android AudioManager Stream ids
     */
    public static void setOutputStream(final int value) {
        outputStream = value;
    }

    /**
     * @return the audio stream id used for IR output from the phone
     */
    public static int getOutputStream() {
        return outputStream;
    }

    /**
     * Represents IR data
     * pass in a space separated list of hex values, ie "0000 006d 0001 0000 0010 0020" etc.
     * see Pronto IR code strings for more information.
     *
     * @param str
     * @return a IR Key object
     */
    public static Key buildKey(final String str) {
        return buildKey(toInts(str));
    }

    static Key buildKey(int[] values) {
        return new Key(values);
    }

    public static class Key {

        private static final String TAG = "Key";

        private final Burst[] bursts;
        public final int frequency;
        public final boolean recorded;

        /**
         * Pronto layout: input[0] is 0 for a recorded code, input[1] is the carrier period, and
         * input[2] and input[3] are the pair counts of the once and repeat bursts. The counts are
         * doubled because each pair takes two values. For "0000 006d 0001 0000 0010 0020" this
         * gives firstLength 2, secondLength 0 and secondOffset 6, so one pair (0x10, 0x20) and an
         * empty repeat burst.
         */
        Key(final int[] input) {
            recorded = input.length > 0 && input[0] == 0;
            frequency = input.length > 1 ? convertFrequency(input[1]) : 0;
            final int firstLength = (input.length > 2 ? input[2] : 0) * 2;
            final int secondLength = (input.length > 3 ? input[3] : 0) * 2;
            final int secondOffset = 4 + firstLength;
            // If the counts claim more values than the input holds, both bursts stay empty and
            // isValid() returns false. This error is logged even when logging is disabled.
            if (secondOffset + secondLength <= input.length) {
                bursts = new Burst[]{
                        Burst.fromValues(frequency, input, 4, firstLength),
                        Burst.fromValues(frequency, input, secondOffset, secondLength)
                };
                if (logging) Log.d(TAG, "Key length (" + input.length
                        + ") recorded (" + recorded
                        + ") modulation (" + frequency
                        + ") burst #1 (" + firstLength
                        + ") burst #2 (" + secondLength + ")");
            } else {
                bursts = new Burst[]{new Burst(), new Burst()};
                Log.e(TAG, "Invalid key (" + firstLength + ", " + secondLength + ", " + input.length + ")");
            }
        }

        public boolean isValid() {
            return bursts[0].valid() || bursts[1].valid();
        }

        public int burstLength(int index) {
            return index >= 0 && index <bursts.length ? bursts[index].pairs.length : 0;
        }

        public Burst getBurst(int index) {
            return index >= 0 && index <bursts.length ? bursts[index] : null;
        }

        /**
         * An empty once burst falls back to the repeat burst.
         */
        public Burst onceBurst() {
            return burstLength(0) > 0 ? bursts[0] :bursts[1];
        }

        public Burst repeatBurst() {
            return bursts[1];
        }
    }

    /**
     * Transmits IR via pulseKey
     *
     * @param key - IR Key data
     */
    public static void pulseKey(final Context context, final Key key) {
        driver(context).pulseKey(key);
    }

    /**
     * Transmits IR via pressKey
     *
     * @param key - IR Key data
     */
    public static void pressKey(final Context context, final Key key) {
        driver(context).pressKey(key);
    }

    /**
     * Passes null, so releasing never creates a driver.
     */
    public static void releaseKey() {
        final Driver d = driver(null);
        if (d != null) d.releaseKey();
    }

    /**
     * send TEST (not IR) signal
     *
     * @param frequency frequency of TEST signal
     * @param square should the signal be a square wave
     * @param count how many squares (-ish) to output
     * @param gain between 0.0 and 1.0
     */
    public static void testSignal(final Context context, final int frequency, final boolean square, final int count, final float gain) {
        final Driver d = driver(context);
        if (d != null) {
            // Fixed rate. Each loop step adds one full clock cycle at frequency.
            final int sampleRate = 48000;
            final ClockGenerator cg = new ClockGenerator.Builder(sampleRate, frequency, gain).setSquare(square).build();
            final ByteOutput output = new ByteOutput(sampleRate);
            for (long lcount = count; lcount > 0; lcount--)
                output.write(cg.nextPhase(1, ClockGenerator.PhaseType.Normal));
            d.testSignal(sampleRate, output.toByteArray());
        }
    }

    /**
     * Created lazily once and then shared. A null context never creates the driver, so this
     * returns null until some call has passed a context.
     */
    public static synchronized Driver driver(final Context context) {
        if (driver == null && context != null) {
            driver = new AudioTrackBasedDriver(new AndroidAudioOutputManager(context, 100));
        }
        return driver;
    }

    public static Output burstOutput(final Burst burst, final Output output) {
        return burstOutput(burst, output, divider, gain);
    }

    public static Output burstOutput(final Burst burst, final Output output, int divider) {
        return burstOutput(burst, output, divider, gain);
    }

    /**
     * The clock runs at frequency / divider, and each on/off count is divided by the same divider,
     * rounded up, so durations stay about the same. With divider 2, 38028 Hz becomes 19014 Hz and
     * 5 periods become 3. The divider must be at least 1; only setDefaultDivider enforces that.
     * One generator serves all pairs, so the wave runs on across pairs.
     */
    public static Output burstOutput(final Burst burst, final Output output, final int divider, final double gain) {
        if (burst != null) {
            final ClockGenerator clockGenerator = new ClockGenerator.Builder(output.getSampleRate(), burst.frequency / divider, gain)
                    .setSquare(squareWave).build();
            for (final Burst.Pair pair : burst.pairs) {
                output.write(clockGenerator.nextPhase((pair.onTime + divider - 1) / divider, ClockGenerator.PhaseType.Normal));
                output.write(clockGenerator.nextPhase((pair.offTime + divider - 1) / divider, ClockGenerator.PhaseType.Silent));
            }
        }
        return output;
    }

    /**
     * Any token that is not hex, such as one left by repeated spaces, empties the whole result,
     * and Key then rejects it as invalid.
     */
    protected static int[] toInts(final String input) {
        try {
            final String[] parts = input.split(" ");
            final int[] values = new int[parts.length];
            int index = 0;
            for (final String part : parts) values[index++] = Integer.parseInt(part, 16);
            return values;
        } catch (final Exception ignored) {
            return new int[0];
        }
    }

    /**
     * Truncated to whole Hz: a period of 0x6d (109) gives 38028.
     */
    private static int convertFrequency(final int period) {
        return period > 0 ? (int) (4145146.45 / period) : 0;
    }
}
