/*
 * Wraps a storage service that is created asynchronously, plus an interactive controller, behind
 * one object, and forwards their events to a listener that is held weakly. start() asks the
 * injected creator for the service. Until the service arrives, most queries return null or empty
 * lists, and a refresh request is remembered so it can be replayed once the service exists. Each
 * configuration update from the service replaces the cached TV selector and the sorted remote
 * names, and passes the keys on to the controller. While a single-remote download is pending, the
 * next update completes that download and is not forwarded to the listener.
 */
package com.valderen.remotemanager;

import com.valderen.android.bitmap.BitmapLoader;
import com.valderen.android.events.ProgressEventSource;
import com.valderen.android.ui.ProgressDialogController;
import com.valderen.core.Logger;
import com.valderen.core.Promise;
import com.valderen.remotemanager.configuration.RemoteInfo;
import com.valderen.remotemanager.data.RemotePackage;
import com.valderen.remotemanager.data.RemotePackageInfo;
import com.valderen.remotemanager.key.SelectableRemoteKeys;
import com.valderen.remotemanager.service.RemoteStorageManager;
import com.valderen.remotemanager.service.SingleRemoteDownloadCallback;
import com.valderen.remotemanager.ui.RemoteInteractiveController;
import com.valderen.remotemanager.ui.RemoteInteractiveView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RemoteManager implements RemoteStorageManager.Listener, RemoteInteractiveController.Listener {

    private final StorageServiceCreator serviceCreator;
    private RemoteStorageManager service;
    private SelectableRemoteKeys tvSelector;
    private RemoteInteractiveController interactiveController = new RemoteInteractiveController();
    /**
     * Starts out empty, so listener.get() returns null and every notification is dropped until
     * setListener is called. Because the reference is weak, the manager does not keep the listener
     * reachable.
     */
    private WeakReference<Listener> listener = new WeakReference<Listener>(null);
    /**
     * Empty until the first configuration update. Each update then replaces it with a new sorted
     * copy, so index lookups stay stable between updates.
     */
    private List<String> remoteNames = Collections.emptyList();
    /**
     * Set while the creation promise is pending, so repeated start() calls do not create a second
     * service.
     */
    private boolean starting = false;
    private String locale;
    // measure time to create storage service
    private long storageServiceStartTime;
    // download one remote
    private SingleRemoteDownloadCallback singleRemoteCallback;
    private String singleRemoteId;
    // a configuration refresh asked for before the storage service existed
    private Boolean refreshWhenStarted;

    public RemoteManager(StorageServiceCreator serviceCreator) {
        this.serviceCreator = serviceCreator;
    }

    public void start() {
        if (service == null && !starting) {
            starting = true;
            Logger.d("Storage service creation started ");
            storageServiceStartTime = System.currentTimeMillis();
            serviceCreator.createStorageService().then(new Promise.Handler<RemoteStorageManager>() {
                @Override
                public void trigger(Promise.Triggered<RemoteStorageManager> triggered) throws Exception {
                    service = triggered.getResult();
                    // A refresh requested before creation is replayed only when the new service
                    // reports no configuration event source.
                    if (refreshWhenStarted != null && service.getEventSource() == null)
                        service.refresh(refreshWhenStarted);
                    Logger.d("Storage service created. it took " + (System.currentTimeMillis() - storageServiceStartTime) + " millis");
                    // The manager registers as the service's listener only here, so storage events
                    // reach it only after creation has resolved.
                    service.setListener(RemoteManager.this);
                }
            }).any(new Promise.Handler<RemoteStorageManager>() {
                @Override
                public void trigger(Promise.Triggered<RemoteStorageManager> triggered)
                        throws Exception {
                    // Runs in the second handler. Since start() also tests service, clearing this
                    // flag allows a new creation only while service is still null.
                    starting = false;
                }
            });
        }
    }

    public ProgressEventSource refreshConfiguration(boolean useCache) {
        Logger.d("Refreshing configuration");
        // Without a service, the flag is stored for replay in start(), and the caller gets null
        // instead of a progress source.
        if (service == null) refreshWhenStarted = useCache;
        return service != null ? service.refresh(useCache) : null;
    }

    public ProgressEventSource getConfigurationEventSource() {
        return service != null ? service.getEventSource() : null;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setView(RemoteInteractiveView view) {
        interactiveController.setView(view);
        // Registered together with the view, so button events from it come back through
        // remoteButton; releaseView undoes both steps.
        interactiveController.setListener(this);
    }

    public void releaseView() {
        interactiveController.releaseView();
        interactiveController.setListener(null);
    }

    public List<String> allLocales() {
        // Returns a copy of the service's set, or an empty list before the service exists. This
        // pattern repeats in the asset getters below.
        return service != null ? new ArrayList<String>(service.allLocales()) : Collections.<String>emptyList();
    }

    public List<String> allAssets() {
        return service != null ? new ArrayList<String>(service.listOfAssets()) : Collections.<String>emptyList();
    }

    public List<String> allRemoteThumbnailsAssets() {
        return service != null ? new ArrayList<String>(service.listOfRemoteThumbnailsAssets()) : Collections.<String>emptyList();
    }

    public String pathOfAsset(String name) {
        return service != null ? service.pathOfAsset(name) : null;
    }

    public String pathOfRemoteThumbnailAsset(String name) {
        return service != null ? service.pathRemoteThumbnail(name) : null;
    }

    public InputStream streamOfAsset(String name) {
        return service != null ? service.streamOfAsset(name) : null;
    }

    public InputStream streamOfRemoteThumbnailAsset(String name) {
        return service != null ? service.streamOfRemoteThumbnailAsset(name) : null;
    }

    public List<String> allRemotes() {
        return new ArrayList<String>(remoteNames);
    }

    public List<String> allTVs() {
        return tvSelector != null ? tvSelector.listOfOptions() : Collections.<String>emptyList();
    }

    public void setListener(Listener listener) {
        this.listener = new WeakReference<Listener>(listener);
    }

    public String tvFromIndex(int index) {
        return tvSelector != null ? tvSelector.nameAtIndex(index) : null;
    }

    public void selectTV(String name) {
        if (tvSelector != null) {
            tvSelector.select(name);
        }
    }

    public void useRemotePackage(RemotePackage rp) {
        interactiveController.useRemotePackage(rp);
    }

    public String remoteFromIndex(int index) {
        // An index at or past the end gives null. A negative index reaches List.get, which throws
        // IndexOutOfBoundsException.
        return index < remoteNames.size() ? remoteNames.get(index) : null;
    }

    public RemotePackage getRemotePackage(String remoteId) {
        // Needs the service. Calling this before creation resolves throws NullPointerException,
        // and the same holds for the other methods that call service directly.
        return service.getRemotePackage(remoteId, false);
    }

    public int numberOfRemotes() {
        return remoteNames.size();
    }

    public RemotePackageInfo getRemotePackageInfo(int index) {
        // Both bounds are checked here, so any out-of-range index returns null.
        if (index >= 0 && index < remoteNames.size()) {
            return getRemotePackageInfo(remoteNames.get(index));
        } else {
            return null;
        }
    }

    public RemotePackageInfo getRemotePackageInfo(String remoteId) {
        return getRemotePackageInfo(remoteId, locale);
    }

    public RemotePackageInfo getRemotePackageInfo(String remoteId, String locale) {
        RemotePackage remotePackage = service.getRemotePackage(remoteId, true);
        RemoteInfo remoteInfo = service.getRemoteInfo(remoteId);
        // The display name is looked up by using the remote id itself as a string id in the given
        // locale. The result is null when the service has no package for the id.
        return remotePackage != null ? new RemotePackageInfo(remoteId, textForStringId(remoteId, locale), remotePackage, remoteInfo) : null;
    }

    public void downloadSingleRemote(String remoteId,
                                     SingleRemoteDownloadCallback callback,
                                     ProgressDialogController pdc,
                                     String message) {
        // Stored so that the next remoteConfigurationUpdated call is treated as the end of this
        // download.
        singleRemoteCallback = callback;
        singleRemoteId = remoteId;
        service.downloadSingleRemote(remoteId, callback, pdc, message);
    }

    private boolean notifySingleRemoteDownloadCompleted() {
        if (singleRemoteCallback != null) {
            // Download completed, verify the single remote and its background image are available
            try {
                // Throws NullPointerException when no package info exists for the id, which sends
                // control to the failure branch.
                getRemotePackageInfo(singleRemoteId).backgroundImageName();
                // Fully loads the background image from the package contents. A null anywhere in
                // this chain also ends in the failure branch.
                BitmapLoader.fromBytes(getRemotePackage(singleRemoteId).getContent(getRemotePackageInfo(singleRemoteId).backgroundImageName())).immediateFetch();
                singleRemoteCallback.onRemoteDownloaded(true);
                Logger.d("QXDEV: single remote downloaded successfully :)");
            } catch (NullPointerException e) {
                // remote not available, remove it from the data store
                removeSingleRemote(singleRemoteId);
                singleRemoteCallback.onRemoteDownloaded(false);
            }

            // Cleared so that later configuration updates reach the listener again.
            singleRemoteCallback = null;
            // Returning true tells remoteConfigurationUpdated to skip the listener for this
            // update.
            return true;
        }

        return false;
    }

    public void removeSingleRemote(String remoteId) {
        service.getDataStore().removeSingleRemote(remoteId);
    }

    public String textForStringId(String stringId) {
        return textForStringId(stringId, locale);
    }

    public String textForStringId(String stringId, String locale) {
        return service.textForStringId(stringId, locale);
    }

    public String hexForButton(String button) {
        return interactiveController.buttonHex(button);
    }

    /* =======================================================================================
     * REMOTE STORAGE MANAGER LISTENER
     * ==================================================================================== */

    public void remoteConfigurationUpdated(RemoteStorageManager manager) {
        tvSelector = manager.tvSelector();
        // The controller gets the same selector object that tvFromIndex and selectTV use, so a TV
        // selection affects the button hex codes.
        interactiveController.setRemoteKeys(tvSelector);
        remoteNames = new ArrayList<String>(manager.allSupportedRemotes());
        // The sort happens before the single-remote check, so index lookups already see the new
        // list even when the listener is skipped.
        Collections.sort(remoteNames);

        // notify single remote download completed
        if (notifySingleRemoteDownloadCompleted()) {
            return;
        }

        Listener l = listener.get();
        if (l != null) l.remoteConfigurationUpdated(manager);
    }

    public void storageManagerReady() {
        Listener l = listener.get();
        if (l != null) l.storageManagerReady();
    }

    /* =======================================================================================
     * REMOTE INTERACTIVE CONTROLLER LISTENER
     * ==================================================================================== */

    public void remoteButton(boolean press, RemoteInteractiveController.Button button) {
        Listener l = listener.get();
        if (l != null) l.remoteButton(press, button);
    }

    /* =======================================================================================
     * MANAGER LISTENER
     * ==================================================================================== */

    public interface Listener extends RemoteStorageManager.Listener, RemoteInteractiveController.Listener {
    }

    /*-------------------- STRATEGIES INTERFACE ---------------------------------------------------------*/

    public interface StorageServiceCreator {
        /**
         * Returns a promise rather than a service, so start() attaches its handlers and returns
         * without waiting.
         */
        Promise<RemoteStorageManager> createStorageService();
    }
}
