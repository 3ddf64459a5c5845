/*
 * Raises the stream volume to a set share of its maximum, takes transient exclusive audio focus,
 * then signals readiness at once. Calls to prepareForOutput are meant to be paired with
 * playbackCompleted, which gives the focus back.
 */
package com.valderen.irwave.driver;

import android.content.Context;
import android.media.AudioManager;

import com.valderen.irwave.WaveIR;

public class AndroidAudioOutputManager implements WaveIR.OutputManager, AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "OutputManager";
    public static int DEFAULT_SAMPLE_RATE = 44100;
    /**
     * Percentage of the output stream's maximum volume to reach before playback; the range is not
     * checked here.
     */
    private int volume;
    private AudioManager manager;

    public AndroidAudioOutputManager(Context context, int volume) {
        manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volume = volume;
    }

    @Override
    public int getOutputSampleRate() {
        return DEFAULT_SAMPLE_RATE;
    }

    @Override
    public void prepareForOutput(int durationInMs, WaveIR.OutputManagerReady ready) {
        int max = manager.getStreamMaxVolume(WaveIR.getOutputStream());
        // Integer division rounds down, for example a maximum of 15 at volume 80 gives 1200/100 =
        // 12.
        int target = (max * volume) / 100;
        // The volume is only ever raised, so a user setting above the target is kept.
        if (manager.getStreamVolume(WaveIR.getOutputStream()) < target) {
            manager.setStreamVolume(WaveIR.getOutputStream(), target, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            manager.getStreamVolume(WaveIR.getOutputStream());
        }
        manager.requestAudioFocus(this, WaveIR.getOutputStream(), AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
        // The ready callback runs synchronously inside this call, so the caller's playback starts
        // before prepareForOutput returns.
        if (ready != null) {
            ready.readyForPlayback(this);
        }
    }

    @Override
    public void playbackCompleted() {
        manager.abandonAudioFocus(this);
    }


    @Override
    public void onAudioFocusChange(int focusChange) {

    }
}
