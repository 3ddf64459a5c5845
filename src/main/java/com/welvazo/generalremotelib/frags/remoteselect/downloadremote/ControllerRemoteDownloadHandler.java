/*
 * Handles the result of a single remote download. On success it records the remote id as
 * downloaded in shared preferences and passes the remote to the callback. On failure it shows the
 * no-network toast with the callback's context.
 */
package com.welvazo.generalremotelib.frags.remoteselect.downloadremote;

import android.content.Context;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.tools.MyUtils;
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
            // Marked before the callback runs, so anything reached from onRemoteDownloaded already
            // sees this remote as downloaded.
            SharedPrefs.getInstance().setRemoteDownloaded(remoteObj.getRemoteId());
            callback.onRemoteDownloaded(remoteObj);
        } else {
            MyUtils.showToastMSG(callback.getContext(), callback.getContext().getString(R.string.no_network));
        }
    }

    public interface ControllerDownloadHandlerCallback {
        void onRemoteDownloaded(RemoteObj remoteObj);

        Context getContext();
    }
}
