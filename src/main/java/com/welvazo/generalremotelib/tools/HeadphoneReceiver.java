/*
 * Forwards each headset-plug broadcast to the callback as a plugged flag.
 */
package com.welvazo.generalremotelib.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells whether a headset is plugged into the jack (ACTION_HEADSET_PLUG). */
public class HeadphoneReceiver extends BroadcastReceiver {
    private final HeadphoneCallback callback;

    public HeadphoneReceiver(HeadphoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // state is 1 when a headset is plugged and 0 when unplugged; a missing extra defaults to 0
        // and reads as unplugged.
        callback.headphonePluggedIn(intent.getIntExtra("state", 0) == 1);
    }

    public interface HeadphoneCallback {
        void headphonePluggedIn(boolean plugged);
    }
}
