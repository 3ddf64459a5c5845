/*
 * Wraps a static AudioTrack that holds one whole clip of 16-bit stereo PCM. The constructor writes
 * all the data and sets a notification marker at the last frame. play lets the output manager
 * prepare and starts the track from its ready callback. When the marker is reached, the output
 * manager and then the listener are told. With empty data no track exists, and play reports
 * completion immediately.
 */
package com.valderen.irwave.driver;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

import com.valderen.irwave.WaveIR;

class AudioTrackPlayer implements AudioTrack.OnPlaybackPositionUpdateListener {
    interface Listener{
        void playbackCompleted(AudioTrackPlayer player);
    }

    private Listener listener;
    private AudioTrack track;
    private final WaveIR.OutputManager outputManager;
    private int durationInMs;
    /**
     * Two channels of two-byte samples.
     */
    private static int BYTES_PER_FRAME = 4;

    AudioTrackPlayer(WaveIR.OutputManager outputManager, int sampleRate, byte[] data) {
        this.outputManager = outputManager;

        if (data.length > 0) {
            // For example, 176400 bytes give 44100 frames.
            int frames = framesFromBytes(data.length);
            // Static mode needs the whole clip up front, so the buffer size equals the data
            // length.
            track = createAudioTrack(sampleRate, data.length);
            track.write(data, 0, data.length);
            track.setNotificationMarkerPosition(frames);
            // Integer arithmetic truncates, for example 44100 frames at 44100 Hz give 1000 ms.
            durationInMs = frames*1000/sampleRate;
            setupListener();
        }
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    void play() {
        if (track != null) {
            outputManager.prepareForOutput(durationInMs, new WaveIR.OutputManagerReady() {
                @Override
                public void readyForPlayback(WaveIR.OutputManager outputManager) {
                    Log.d("AudioWave", "Playback duration " + durationInMs + "");
                    track.play();
                }
            });
        }
        else {
            // Completion is reported synchronously, so the listener can run inside play.
            notifyPlaybackCompleted();
        }
    }

    void release() {
        // The listener is cleared first so that a released player reports nothing more.
        listener = null;
        if (track != null) {
            track.pause();
            track.release();
            track = null;
        }
    }

    private void setupListener() {
        track.setPlaybackPositionUpdateListener(this);
    }

    @Override
    public void onMarkerReached(AudioTrack audioTrack) {
        notifyPlaybackCompleted();
    }

    @Override
    public void onPeriodicNotification(AudioTrack audioTrack) {

    }

    /**
     * The output manager is told before the listener, which may start the next player at once.
     */
    private void notifyPlaybackCompleted() {
        outputManager.playbackCompleted();
        if (listener != null) {
            listener.playbackCompleted(this);
        }
    }

    private AudioTrack createAudioTrack(int sampleRate, int bufferSize) {
        AudioTrack track = createAudioTrackDeprecated(sampleRate, bufferSize);
        //Remove the effect
        track.setAuxEffectSendLevel(0);

        // Both branches set the track's own gain to the maximum.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            track.setVolume(AudioTrack.getMaxVolume());
        } else {
            //These methods were deprecated from API level 21.
            track.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
        }
        return track;
    }

    private AudioTrack createAudioTrackDeprecated(int sampleRate, int bufferSize) {
        return new AudioTrack(WaveIR.getOutputStream(),
                sampleRate,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                AudioTrack.MODE_STATIC);
    }

    static int framesFromBytes(int bytes) {
        return bytes/BYTES_PER_FRAME;
    }

    static int bestSampleRate(int sampleRate) {
        // The result is the larger of the requested rate and the native voice-call rate.
        return Math.max(AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_VOICE_CALL), sampleRate);
    }
}
