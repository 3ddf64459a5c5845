/*
 * Plays key presses as a chain of audio bursts, one AudioTrackPlayer at a time. A BurstController
 * hands out players on request. Each time the active player reports completion, the driver
 * releases it and asks the controller for the next one. A pulse yields one burst. A press yields
 * the once burst, then repeat bursts until releaseKey removes the controller. The active player
 * and controller are shared state, changed under the object lock by the synchronized methods.
 */
package com.valderen.irwave.driver;

import com.valderen.irwave.Burst;
import com.valderen.irwave.WaveIR;
import com.valderen.irwave.output.ByteOutput;

public class AudioTrackBasedDriver implements WaveIR.Driver, AudioTrackPlayer.Listener {
    /**
     * Returning null means there is nothing more to play, which ends the chain.
     */
    interface BurstController {
        AudioTrackPlayer nextBurstPlayer();
    }

    private static final String TAG = "AudioTrackBasedDriver";


    private final WaveIR.OutputManager outputManager;
    /**
     * At most one player is held at a time, and a new burst starts only when this is null.
     */
    private AudioTrackPlayer activePlayer;
    private BurstController burstController;

    public AudioTrackBasedDriver(WaveIR.OutputManager outputManager) {
        this.outputManager = outputManager;
    }

    @Override
    public void pulseKey(WaveIR.Key key) {
        // A null or invalid key is ignored and leaves any current playback untouched.
        if (key != null && key.isValid()) {
            setBurstController(new SinglePulseBurstController(key));
        }
    }

    @Override
    public void pressKey(WaveIR.Key key) {
        if (key != null && key.isValid()) {
            setBurstController(new ContinuesBurstController(key));
        }
    }

    @Override
    public void releaseKey() {
        setBurstController(null);
    }

    @Override
    public void testSignal(int sampleRate, byte[] data) {
        // Plays only when idle. After it completes, nextBurst resumes any controller that is set.
        if (activePlayer == null) {
            setActivePlayer(new AudioTrackPlayer(outputManager, sampleRate, data));
        }
    }

    /**
     * The old controller is released first so that its unfetched player is freed. If a burst is
     * still playing, the new controller waits for its completion callback.
     */
    private synchronized void setBurstController(BurstController controller) {
        releaseBurstController();
        this.burstController = controller;
        nextBurst();
    }

    private synchronized void nextBurst() {
        if (activePlayer == null && burstController != null) {
            // A null player, as from an empty burst, drops the controller so the chain stops.
            if (!setActivePlayer(burstController.nextBurstPlayer())) {
                releaseBurstController();
            }
        }
    }

    private boolean setActivePlayer(AudioTrackPlayer player) {
        activePlayer = player;
        if (activePlayer != null) {
            activePlayer.setListener(this);
            activePlayer.play();
            return true;
        }
        return false;
    }


    @Override
    public synchronized void playbackCompleted(AudioTrackPlayer audioTrackPlayer) {
        // Callbacks from a player that is no longer active are ignored.
        if (activePlayer == audioTrackPlayer) {
            activePlayer.release();
            activePlayer = null;
            nextBurst();
        }
    }

    private void releaseBurstController() {
        if (burstController != null) {
            // A single-pulse controller may still hold a pre-built player, so it is fetched and
            // released. A continuous controller builds players on demand, so calling it here would
            // only create a new one.
            AudioTrackPlayer unplayed = burstController instanceof SinglePulseBurstController ? burstController.nextBurstPlayer() : null;
            if (unplayed != null) unplayed.release();
            burstController = null;
        }
    }

    private AudioTrackPlayer burstPlayer(Burst burst) {
        // The rate is never below the native voice-call rate, for example 48000 when the output
        // asks for 44100 and the native rate is 48000.
        int sampleRate = AudioTrackPlayer.bestSampleRate(outputManager.getOutputSampleRate());
        ByteOutput output = new ByteOutput(sampleRate);
        byte[] bursts = WaveIR.burstOutput(burst, output).toByteArray();
        // An empty rendering becomes null, which ends the chain instead of playing silence.
        return bursts.length > 0 ? new AudioTrackPlayer(outputManager, sampleRate, bursts) : null;
    }

    private class SinglePulseBurstController implements BurstController {
        private AudioTrackPlayer onceBurst;
        SinglePulseBurstController(WaveIR.Key key) {
            // Built eagerly, so its track exists even if the burst is never played.
            onceBurst = burstPlayer(key.onceBurst());
        }

        @Override
        public AudioTrackPlayer nextBurstPlayer() {
            // Hands the player out once and returns null afterwards.
            AudioTrackPlayer burst = onceBurst;
            onceBurst = null;
            return burst;
        }
    }

    private class ContinuesBurstController implements BurstController {
        private WaveIR.Key key;
        private boolean repeating = false;

        ContinuesBurstController(WaveIR.Key key) {
            this.key = key;
        }

        @Override
        public AudioTrackPlayer nextBurstPlayer() {
            // The first call renders the once burst and every later call renders the repeat burst,
            // so the chain never ends on its own.
            AudioTrackPlayer next = burstPlayer(repeating ? key.repeatBurst(): key.onceBurst());
            repeating = true;
            return next;
        }
    }
}
