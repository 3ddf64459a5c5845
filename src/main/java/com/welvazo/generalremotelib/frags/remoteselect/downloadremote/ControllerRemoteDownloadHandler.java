package com.welvazo.generalremotelib.frags.remoteselect.downloadremote;

import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.valderen.remotemanager.service.SingleRemoteDownloadCallback;

public class ControllerRemoteDownloadHandler implements SingleRemoteDownloadCallback {

    private final RemoteObj remoteObj;
    private final ControllerDownloadHandlerCallback callback;

    public ControllerRemoteDownloadHandler(ControllerDownloadHandlerCallback callback, RemoteObj remoteObj) {
        this.remoteObj = remoteObj;
        this.callback = callback;
    }

    @Override
    public void onRemoteDownloaded(boolean success) {
        if (success) {
            callback.onRemoteDownloaded(remoteObj);
        } else {
            throw new RuntimeException("I tried to download the remote but failed!");
        }
    }

    public interface ControllerDownloadHandlerCallback {
        void onRemoteDownloaded(RemoteObj remoteObj);
    }
}
