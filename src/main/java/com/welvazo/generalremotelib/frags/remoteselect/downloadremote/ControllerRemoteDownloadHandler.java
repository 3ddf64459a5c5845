package com.welvazo.generalremotelib.frags.remoteselect.downloadremote;

import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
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
            SharedPrefs.getInstance().setRemoteDownloaded(remoteObj.getRemoteId());
            callback.onRemoteDownloaded(remoteObj);
        } else {
            throw new RuntimeException("I tried to download the remote but failed!");
        }
    }

    public interface ControllerDownloadHandlerCallback {
        void onRemoteDownloaded(RemoteObj remoteObj);
    }
}
