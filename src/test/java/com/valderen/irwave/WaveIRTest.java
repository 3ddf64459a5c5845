/*
 * Checks the infrared-over-audio path. WaveIR.buildKey parses a Pronto hex string into a Key with
 * a once burst and a repeat burst. burstOutput renders one burst into an output sink as 16-bit
 * little-endian stereo frames, and WavOutput puts a RIFF/WAVE header in front of the PCM written
 * to it. Each test reads the produced bytes back through ByteBuffer and compares lengths, signs
 * and header fields with values worked out from the inputs.
 */
package com.valderen.irwave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valderen.irwave.output.ByteOutput;
import com.valderen.irwave.output.WavOutput;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** R23: a Pronto code played as audio: two bursts, 16-bit stereo PCM with the right channel inverted, WAV output. */
@RunWith(RobolectricTestRunner.class)
public class WaveIRTest {

    @After
    public void tearDown() throws Exception {
        // Clears the static fields AppRunner lists, WaveIR's driver among them, so a key played in
        // one test leaves no state for the next.
        com.zalnotor.whirlpool_ac_remotes.AppRunner.resetSingletons();
    }

    @Test
    public void prontoKeyBecomesStereoPcm() {
        // Pronto words: 0001 once pair and 0002 repeat pairs follow the carrier word, so the once
        // burst is (0x10, 0x20) and the repeat burst is (0x10, 0x30), (0x08, 0x40); the repeat's
        // first off time is therefore 0x30.
        WaveIR.Key key = WaveIR.buildKey("0000 006D 0001 0002 0010 0020 0010 0030 0008 0040");
        assertTrue(key.isValid());
        assertTrue(key.recorded);
        assertEquals(38028, key.frequency);
        assertEquals(1, key.burstLength(0));
        assertEquals(2, key.burstLength(1));
        assertEquals(0x30, key.repeatBurst().pairs[0].offTime);

        int rate = 44100;
        // Only the once burst is rendered; ByteOutput collects raw PCM at the given rate with no
        // header.
        byte[] pcm = WaveIR.burstOutput(key.onceBurst(), new ByteOutput(rate)).toByteArray();
        // divider 2: 8 carrier periods on, 16 off, at 19014 Hz
        double frames = 24 * rate / 19014.0;
        // A frame is 4 bytes, a left then a right 16-bit sample; 24 periods at 19014 Hz at 44100
        // frames a second give about 55.7 frames, and up to 2 frames of difference is allowed.
        assertEquals(0, pcm.length % 4);
        assertEquals(frames, pcm.length / 4, 2);

        ByteBuffer samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        int peak = 0;
        // The 8 on periods last 8 * 44100 / 19014 = 18.55 frames, truncated to 18, so every frame
        // from 20 on lies in the gap and must be exactly zero.
        int onFrames = (int) (8 * rate / 19014.0);
        for (int frame = 0; frame < pcm.length / 4; frame++) {
            short left = samples.getShort();
            short right = samples.getShort();
            // The right sample mirrors the left with the opposite sign; a difference of 1 is
            // accepted.
            assertEquals(-left, right, 1);
            peak = Math.max(peak, Math.abs(left));
            if (frame > onFrames + 1) {
                assertEquals(0, left);
            }
        }
        // Peak amplitude must lie between 26214 and 31129, that is 80% to 95% of the 32768 full
        // scale.
        assertTrue(peak > 0.8 * 32768 && peak <= 0.95 * 32768);
    }

    @Test
    public void malformedCodesGiveNoSignal() {
        // "zz" is not a hex word, so the key is invalid instead of the parse throwing.
        assertFalse(WaveIR.buildKey("0000 006D 0001 zz 0010 0020").isValid());
        // the counts announce more pairs than the code holds
        assertFalse(WaveIR.buildKey("0000 006D 0004 0000 0010 0020").isValid());
        // A null burst renders nothing, leaving zero bytes.
        assertEquals(0, WaveIR.burstOutput(null, new ByteOutput(44100)).toByteArray().length);
        // nothing pressed yet: a release has nothing to stop
        WaveIR.releaseKey();
    }

    @Test
    public void wavOutputHasRiffHeader() {
        WavOutput wav = new WavOutput(44100);
        wav.write(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        byte[] data = wav.toByteArray();
        ByteBuffer header = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

        // A 44-byte PCM header comes before the 8 data bytes; the RIFF size at offset 4 leaves out
        // the 8 bytes of "RIFF" and the size itself.
        assertEquals(44 + 8, data.length);
        assertEquals("RIFF", new String(data, 0, 4, StandardCharsets.US_ASCII));
        assertEquals(data.length - 8, header.getInt(4));
        assertEquals("WAVEfmt ", new String(data, 8, 8, StandardCharsets.US_ASCII));
        assertEquals(16, header.getInt(16));
        assertEquals(1, header.getShort(20));
        assertEquals(2, header.getShort(22));
        assertEquals(44100, header.getInt(24));
        // Byte rate is rate times block size: 2 channels of 2 bytes make 4 bytes a frame, so
        // 176400.
        assertEquals(44100 * 4, header.getInt(28));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(data, 36, 4, StandardCharsets.US_ASCII));
        // The data chunk size counts only the PCM written, which follows unchanged from offset 44.
        assertEquals(8, header.getInt(40));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, java.util.Arrays.copyOfRange(data, 44, 52));
    }
}
