/*
 * Compares the app's version with the latest version name from the remote config. When the latest
 * is newer, it shows an UpdatesDialog and keeps it for getUpdatesDialog. Only the parts before the
 * last dot are compared, so a difference in the final part never triggers the dialog.
 */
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
        // For example, latest "1.4.2" and current "1.3.9" compare as "1.4" against "1.3" and need
        // an update. "1.3.9" against "1.3.2" both become "1.3" and do not.
        if (isNewer(shortVersionName(latestVersionName), shortVersionName(currentVersionName))) {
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
        int lastDot = longVersionName.lastIndexOf(".");
        // Because lastDot must be above 0, names with no dot, or whose only dot comes first, are
        // returned unchanged.
        return lastDot > 0 ? longVersionName.substring(0, lastDot) : longVersionName;
    }

    // compares dotted version numbers part by part: 1.10 is newer than 1.9
    private static boolean isNewer(String version, String than) {
        String[] parts = version.split("\\."), thanParts = than.split("\\.");
        for (int i = 0; i < Math.max(parts.length, thanParts.length); i++) {
            // Missing parts count as 0, so "2" and "2.0" are equal; a non-numeric part makes
            // Integer.parseInt throw NumberFormatException.
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int thanPart = i < thanParts.length ? Integer.parseInt(thanParts[i]) : 0;
            if (part != thanPart) return part > thanPart;
        }
        return false;
    }
}
