/*
 * Builds a PCM WAVE file in memory. The constructor writes the RIFF header with zero size fields
 * through this class's own write methods. Later writes append sample data and add to
 * dataChunkLength. toByteArray fills in the RIFF size and the data size in the returned copy. The
 * stored buffer keeps the zeros, so each call fills them in again with the current counts.
 */
package com.valderen.irwave.output;

/**
 * Creates a WAV file output
 */
public class WavOutput implements Output {
    private final int sampleRate;
    private final int channels;
    private final int bitsPerSample;
    private final int PCM = 1;

    private ByteOutput output;
    /**
     * Counts only the sample bytes, because writeHeader resets it after the header.
     */
    private int dataChunkLength = 0;
    /**
     * Byte position of the data tag, with its size field 4 bytes later: 12 RIFF bytes plus a
     * 24-byte fmt chunk give 36, so the sample data starts at 44.
     */
    private int dataChunkOffset = 0;

    public WavOutput(int sampleRate, int channels, int bitsPerSample) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        output = new ByteOutput(sampleRate);
        writeHeader();
    }

    public WavOutput() {
        // Defaults to 44100 Hz, stereo, 16-bit.
        this(44100, 2, 16);
    }

    public WavOutput(int sampleRate) {
        this(sampleRate, 2, 16);
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public void write(byte[] data) {
        output.write(data, 0, data.length);
        dataChunkLength += data.length;
    }

    @Override
    public void write(byte[] data, int offset, int length) {
        output.write(data, offset, length);
        dataChunkLength += length;
    }

    @Override
    public void write(byte data) {
        output.write(data);
        ++dataChunkLength;
    }

    @Override
    public byte[] toByteArray() {
        byte[] data = output.toByteArray();
        // The RIFF size leaves out the tag and its own field, so a 44-byte header plus 1000 data
        // bytes gives 1036.
        updateLong(data, 4, data.length-8);
        updateLong(data, dataChunkOffset + 4, dataChunkLength);
        return data;
    }

    /**
     * Writes the low 32 bits in little-endian order, as WAV fields are stored.
     */
    public void writeLong(long data) {
        write((byte)(data & 0xFF));
        write((byte)((data >> 8) & 0xFF));
        write((byte)((data >> 16) & 0xFF));
        write((byte)((data >> 24) & 0xFF));
    }

    public void writeShort(int data) {
        write((byte)(data & 0xFF));
        write((byte)((data >> 8) & 0xFF));
    }

    private void updateLong(byte[] data, int index, long value) {
        data[index + 0] = (byte)(value & 0xFF);
        data[index + 1] = (byte)((value >> 8) & 0xFF);
        data[index + 2] = (byte)((value >> 16) & 0xFF);
        data[index + 3] = (byte)((value >> 24) & 0xFF);
    }

    private void writeHeader() {
        write(new byte[]{'R', 'I', 'F', 'F'});
        writeLong(0); //Size of the overall file -8 bytes
        write(new byte[]{'W', 'A', 'V', 'E'});
        writeFormatChunk();
        // The offset is taken before the tag is written, so it points at the tag itself.
        dataChunkOffset = output.getLength();
        write(new byte[]{'d', 'a', 't', 'a'});
        writeLong(0);
        // The header writes also added to this count, so it is reset to cover only the sample
        // data.
        dataChunkLength = 0;
    }

    /**
     * With the defaults, the byte rate is 44100*2*16/8 = 176400 and the block align is 2*16/8 = 4.
     */
    private void writeFormatChunk() {
        write(new byte[]{'f', 'm', 't', ' '});
        //Size of the format chunk
        writeLong(16);
        //AudioFormat (1 for PCM)
        writeShort(PCM);
        //Number of Channels (usually 2)
        writeShort(channels);
        //Sample rate
        writeLong(sampleRate);
        //Byte Rate == SampleRate * NumChannels * BitsPerSample/8
        writeLong(sampleRate * channels * bitsPerSample/8);
        //Block Align == NumChannels * BitsPerSample/8
        writeShort(channels * bitsPerSample/8);
        //Bits per sample
        writeShort(bitsPerSample);
    }
}
