package com.welvazo.generalremotelib;

import android.app.Activity;
import android.util.Log;

import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.updates.UpdatesDialog;

public class UpdateEnforcer {
    private UpdatesDialog updatesDialog;

    boolean checkForUpdates(Activity activity) {
        String currentVersionName = MyUtils.getVersionName(activity);
        if (currentVersionName == null) return false;
        String latestVersionName = MainActivityController.getRemoteConfig().latestVersionName();
        if (Double.parseDouble(shortVersionName(latestVersionName)) > Double.parseDouble(shortVersionName(currentVersionName))) {
            updatesDialog = new UpdatesDialog(activity);
            updatesDialog.buildAndShowDialogAsync().create().start();
            Log.d("updateEnforcer", "update required. current version " + currentVersionName + " latest is " + latestVersionName);
            return true;
        }
        return false;
    }

    public UpdatesDialog getUpdatesDialog() {
        return updatesDialog;
    }

    private static String shortVersionName(String longVersionName) {
        return longVersionName.substring(0, longVersionName.lastIndexOf("."));
    }
}
