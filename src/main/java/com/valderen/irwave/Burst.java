/*
 * Holds one carrier frequency with an ordered array of on/off duration pairs, built by reading a
 * flat int array two values at a time; a burst with no pairs counts as invalid.
 */
package com.valderen.irwave;

import java.util.ArrayList;
import java.util.List;

public class Burst {

    public final int frequency;
    public final Pair[] pairs;

    Burst() {
        this(0, new Pair[0]);
    }

    Burst(final int frequency, final Pair[] pairs) {
        this.frequency = frequency;
        this.pairs = pairs;
    }

    boolean valid() {
        return pairs.length > 0;
    }

    static class Pair {
        public final int onTime;
        public final int offTime;

        Pair(final int onTime, final int offTime) {
            this.onTime = onTime;
            this.offTime = offTime;
        }

        /**
         * Consumes values two at a time starting at offset, and an odd leftover is dropped, so
         * length 5 yields two pairs while length 0 or 1 yields an empty array.
         */
        static Pair[] fromValues(final int[] values, int offset, int length) {
            final List<Pair> pairs = new ArrayList<>();
            while (length > 1) {
                pairs.add(new Pair(values[offset], values[offset + 1]));
                offset += 2;
                length -= 2;
            }
            return pairs.toArray(new Pair[pairs.size()]);
        }
    }

    static Burst fromValues(final int frequency, final int[] values, final int offset, final int length) {
        return new Burst(frequency, Pair.fromValues(values, offset, length));
    }
}
