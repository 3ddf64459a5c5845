/*
 * Receives whether a single-remote download requested through the store succeeded.
 */
package com.valderen.remotemanager.service;

public interface SingleRemoteDownloadCallback {
    void onRemoteDownloaded(boolean result);
}
