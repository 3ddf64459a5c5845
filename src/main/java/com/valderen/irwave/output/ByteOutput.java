/*
 * Collects written bytes in an in-memory array that doubles when full. toByteArray returns a copy
 * trimmed to the number of bytes written. The sample rate is only stored and reported.
 */
package com.valderen.irwave.output;

import java.util.Arrays;

/**
 * Memory based ByteOutput. Not for high demanding data usage.
 */
public class ByteOutput implements Output {
    private final int sampleRate;
    /**
     * Capacity grows 1, 2, 4, 8, and so on, so five writes end with an 8-byte buffer.
     */
    private byte[] buffer = new byte[1];
    private int index = 0;

    public ByteOutput(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public void write(byte[] data) {
        write(data, 0, data.length);
    }

    @Override
    public void write(byte[] data, int offset, int length) {
        // c counts the bytes copied and v walks the source from offset, so a length of zero writes
        // nothing.
        for (int c = 0, v = offset; c++ < length; v++) {
            write(data[v]);
        }
    }

    @Override
    public void write(byte data) {
        if (index >= buffer.length) {
            byte[] resize = new byte[buffer.length*2];
            System.arraycopy(buffer,0, resize, 0, buffer.length);
            buffer = resize;
        }
        buffer[index++] = data;
    }

    public int getLength() {
        return index;
    }

    @Override
    public byte[] toByteArray() {
        // The copy is a new array, so later writes do not change arrays already returned.
        return Arrays.copyOf(buffer, index);
    }
}
