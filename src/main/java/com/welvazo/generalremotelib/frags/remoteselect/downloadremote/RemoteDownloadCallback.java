/*
 * Single-method callback that reports whether a remote download succeeded.
 */
package com.welvazo.generalremotelib.frags.remoteselect.downloadremote;

public interface RemoteDownloadCallback {
    public void onRemoteDownloaded(boolean success);
}
