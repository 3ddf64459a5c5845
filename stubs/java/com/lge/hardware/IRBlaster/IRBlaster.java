// Stand-in for the LG IRBlaster SDK: com.lge.hardware.IRBlaster.IRBlaster.
// No LG device here: isSdkSupported answers false. A blaster got anyway reports ready on the main looper and
// records each pattern sent in SENT as {frequency, pattern...} (tests read and clear it).
package com.lge.hardware.IRBlaster;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IRBlaster {

    public static final List<int[]> SENT = new CopyOnWriteArrayList<int[]>();

    public static boolean isSdkSupported(Context context) {
        return false;
    }

    public static IRBlaster getIRBlaster(Context context, final IRBlasterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.IRBlasterReady();
            }
        });
        return new IRBlaster();
    }

    public void sendIRPattern(int frequency, int[] pattern) {
        int[] sent = new int[pattern.length + 1];
        sent[0] = frequency;
        System.arraycopy(pattern, 0, sent, 1, pattern.length);
        SENT.add(sent);
    }

    public void stopIR() {
        // a pattern is sent whole in sendIRPattern: nothing is left beaming
    }
}
