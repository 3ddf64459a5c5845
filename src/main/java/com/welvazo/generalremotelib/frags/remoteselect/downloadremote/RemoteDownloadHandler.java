/*
 * Logs each outcome and dismisses the fake download progress on both outcomes. A failure is
 * handled by posting the toast to the main thread. The result always applies to whichever remote
 * was set last, so setCurrentRemoteObj can retarget one handler before the next download finishes.
 */
package com.welvazo.generalremotelib.frags.remoteselect.downloadremote;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.frags.FragCallback;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.OzviLogger;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.fakedownload.FakeDownloadRemote;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.valderen.remotemanager.service.SingleRemoteDownloadCallback;

import java.lang.ref.WeakReference;

/**
 * Handles the end of a remote download: on success saves a flag in Shared Prefs and loads the
 * actual remote fragment, on failure shows a no-network message.
 */
public class RemoteDownloadHandler implements SingleRemoteDownloadCallback {

    private final Handler mainLooperHandler;
    private final FragCallback fragCallback;
    private RemoteObj remoteObj;
    private final WeakReference<Activity> activityRef;
    private final FakeDownloadRemote fakeDownloadRemote;

    public RemoteDownloadHandler(FragCallback fragCallback, RemoteObj remoteObj, Activity activity, FakeDownloadRemote fakeDownloadRemote) {
        this.remoteObj = remoteObj;
        // Bound to the main looper so the toast is shown on the UI thread even when the download
        // result arrives on another thread.
        mainLooperHandler = new Handler(Looper.getMainLooper());
        this.fragCallback = fragCallback;
        this.activityRef = new WeakReference<Activity>(activity);
        this.fakeDownloadRemote = fakeDownloadRemote;
    }

    @Override
    public void onRemoteDownloaded(boolean success) {
        CrashReporter.reportFabric("[Remote Select Frag] remote downloaded? " + success);
        // Done before the branch, so the fake progress closes whether or not the download
        // succeeded.
        fakeDownloadRemote.setDismiss(true);
        if (success) {
            SharedPrefs.getInstance().setRemoteDownloaded(remoteObj.getRemoteId());
            fragCallback.loadActualRemoteFragFromRemoteSelect(remoteObj);
        } else {
            // If the activity has already been released, no toast is queued at all.
            if (activityRef.get() != null) {
                mainLooperHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MyUtils.showToastMSG(activityRef.get(), activityRef.get().getString(R.string.no_network));
                    }
                });
            }
            OzviLogger.d("download failed for some reason");
        }
    }

    /**
     * Lets one handler be reused for another remote; the next onRemoteDownloaded call stores and
     * opens this one instead.
     */
    public void setCurrentRemoteObj(RemoteObj remoteObj) {
        this.remoteObj = remoteObj;
    }
}
