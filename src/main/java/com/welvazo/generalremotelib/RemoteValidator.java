/*
 * Checks that every remote's image and background content and every asset's bytes can be loaded,
 * then reports each outcome through CrashReporter. A static counter of failed attempts is shared
 * across calls: a success resets it, and the fifth failure in a row throws an Error instead of
 * returning.
 */
package com.welvazo.generalremotelib;

import android.util.Log;

import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.valderen.core.QUtils;
import com.valderen.remotemanager.RemoteManager;

class RemoteValidator {
    /**
     * Attempts since the last success; being static, it persists across calls and across
     * RemoteManager instances.
     */
    private static int configurationUpdateTries;

    public static boolean validate(RemoteManager manager) {
        long start = System.currentTimeMillis();
        configurationUpdateTries++;
        boolean validateSuccess = true;
        for (String remoteName : manager.allRemotes()) {
            // A remote fails when its info has no image, or when its package has no content under
            // the background image name.
            if (manager.getRemotePackageInfo(remoteName).getImage() == null ||
                    manager.getRemotePackage(remoteName).getContent(manager.getRemotePackageInfo(remoteName).backgroundImageName()) == null) {
                validateSuccess = false;
                break;
            }
        }
        // Runs even after a remote has failed; any asset whose stream yields null or zero bytes
        // also fails validation.
        for (String assetName : manager.allAssets()) {
            byte[] bytes = QUtils.bytesFromStream(manager.streamOfAsset(assetName));
            if (bytes == null || bytes.length == 0) {
                validateSuccess = false;
                break;
            }
        }
        if (validateSuccess) {
            long finish = System.currentTimeMillis();
            long fullTime = finish - start;
            Log.d("RemoteValidatoe", "validation was success, it took" + fullTime + " millis to complete");
            CrashReporter.reportFabric(String.format("Remote validation was a SUCCESS. it took %s attempt(s) and %s millis to finish",
                    configurationUpdateTries + "", fullTime + ""));
            configurationUpdateTries = 0;
        }
        else
            CrashReporter.reportFabric(String.format("Remote validation failed: %s attempt(s)",
                    configurationUpdateTries + ""));
        // Reached at 5 only after failures, because a success has just reset the count to 0: four
        // failed calls leave it at 4, and a fifth makes it 5 and throws before returning.
        if (configurationUpdateTries >= 5)
            throw new Error("Remote validation failed, tried redownloading the remotes 5 times. make sure config file is good");
        return validateSuccess;
    }
}
