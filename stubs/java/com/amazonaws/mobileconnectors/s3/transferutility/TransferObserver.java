// Stand-in for the AWS SDK for Android (aws-android-sdk-s3): com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

public class TransferObserver {

    private final int id;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    // Events are posted to the main looper and go to the listener set by then (callers set it right after upload()).
    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    void progress(final long bytesCurrent, final long bytesTotal) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgressChanged(id, bytesCurrent, bytesTotal);
                }
            }
        });
    }

    void state(final TransferState state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(id, state);
                }
            }
        });
    }

    void error(final Exception ex) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(id, ex);
                }
            }
        });
    }
}
