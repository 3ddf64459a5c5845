/*
 * A sink for wave bytes that reports their sample rate and returns everything written.
 */
package com.valderen.irwave.output;

/**
 * Wave output destination abstraction.
 */
public interface Output {
    int getSampleRate();
    void write(byte[] data);
    void write(byte[] data, int offset, int length);
    void write(byte data);
    byte[] toByteArray();
}
