/*
 * Wraps a SynchronizedRemoteDataStore, started at construction, and exposes the bundle it syncs:
 * remote and TV ids, locales, assets, thumbnails, per-locale strings, key selectors and remote
 * packages. When the store reports an update, the bundle configuration is taken from it and the
 * locale string tables are rebuilt, then the weakly held listener is told. Every query reads the
 * latest configuration and gives an empty collection or null until one has arrived. File contents
 * are read from the store on demand.
 */
package com.valderen.remotemanager.service;

import android.util.Log;

import com.valderen.android.events.ProgressEventSource;
import com.valderen.android.fetcher.ResourceFetcher;
import com.valderen.android.storage.DataStore;
import com.valderen.android.ui.ProgressDialogController;
import com.valderen.core.XMLNode;
import com.valderen.remotemanager.configuration.RemoteBundleConfiguration;
import com.valderen.remotemanager.configuration.RemoteInfo;
import com.valderen.remotemanager.data.LazyZipRemotePackage;
import com.valderen.remotemanager.data.RemotePackage;
import com.valderen.remotemanager.data.ZipRemotePackage;
import com.valderen.remotemanager.key.RemoteKeysParser;
import com.valderen.remotemanager.key.SelectableRemoteKeys;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RemoteStorageManager implements SynchronizedRemoteDataStore.Listener {
    private static final String TAG = "RemoteStorageManager";
    /**
     * Maps each locale to its string table; the whole map is replaced on each configuration load
     * rather than edited in place.
     */
    private Map<String, LocaleStrings> strings = new HashMap<>();
    private RemoteBundleConfiguration configuration;
    /**
     * Held weakly so the manager does not keep the listener alive; it starts empty, so
     * notifications sent before setListener are dropped.
     */
    private WeakReference<Listener> listener = new WeakReference<>(null);
    private final SynchronizedRemoteDataStore store;

    public RemoteStorageManager(ResourceFetcher<InputStream> fetcher, String pathToConfiguration,
                                DataStore data, List<String> specialFiles) {
        this.store = new SynchronizedRemoteDataStore(fetcher, pathToConfiguration, data, specialFiles);
        // Set before start, so updates the store reports once it is running reach this manager.
        this.store.setListener(this);
        this.store.start();
    }

    /**
     * Falls back to an arbitrary loaded locale when none is given, and returns the id itself when
     * no table or entry exists, e.g. "title" with locale "xx" and no xx table gives "title".
     */
    public String textForStringId(String strId, String locale) {
        if (locale == null) {
            locale = this.anySupportedLocale();
        }

        if (locale == null) {
            return strId;
        }

        LocaleStrings strings = this.strings.get(locale);
        if (strings != null) {
            return strings.lookup(strId);
        } else {
            return strId;
        }
    }

    private String anySupportedLocale() {
        Set<String> locales = this.strings.keySet();
        if (locales.size() == 0) {
            return null;
        } else {
            // HashMap iteration order, so which locale is picked is not fixed.
            return locales.iterator().next();
        }
    }

    public void downloadSingleRemote(String name, SingleRemoteDownloadCallback callback, ProgressDialogController controller, String message){
        this.store.downloadSingleRemote(name, callback, controller, message);
    }

    public void setListener(Listener listener) {
        this.listener = new WeakReference<>(listener);
        if (this.configuration != null && getEventSource() == null) { // else the refresh under way notifies when it ends
            this.notifyConfigurationUpdates();
        }
        // Ready is signalled on every call, after any configuration push above.
        listener.storageManagerReady();
    }

    public ProgressEventSource refresh(boolean force) {
        return this.store.refresh(force);
    }

    public ProgressEventSource getEventSource() {
        return this.store.getEventSource();
    }

    public List<String> allSupportedRemotes() {
        return this.configuration != null ? this.configuration.remoteIds() : Collections.<String>emptyList();
    }

    public List<String> allSupportedTVs() {
        return this.configuration != null ? this.configuration.tvIds() : Collections.<String>emptyList();
    }

    public Set<String> allLocales() {
        return this.configuration != null ? this.configuration.supportedLocales() : Collections.<String>emptySet();
    }

    public Set<String> listOfAssets() {
        return this.configuration != null ? this.configuration.listOfAssets() : Collections.<String>emptySet();
    }

    public Set<String> listOfRemoteThumbnailsAssets(){
        return this.configuration != null ? this.configuration.listOfRemoteThumbnailsAssets() : Collections.<String>emptySet();
    }

    public InputStream streamOfAsset(String assetName) {
        String assetFilename = this.pathOfAsset(assetName);
        return assetFilename != null ? this.store.getStream(assetFilename) : null;
    }

    public String pathOfAsset(String assetName) {
        return this.configuration != null ? this.configuration.pathOfAsset(assetName) : null;
    }

    public InputStream streamOfRemoteThumbnailAsset(String assetName){
        String assetFilename = pathRemoteThumbnail(assetName);
        return assetFilename != null ? this.store.getStream(assetFilename) : null;
    }

    public String pathRemoteThumbnail(String assetName){
        return this.configuration != null ? this.configuration.pathRemoteThumbnail(assetName) : null;
    }

    /**
     * Builds a new selector on each call by merging the keys groups of every TV file; a group name
     * already seen in an earlier file keeps its first keys, and unreadable files add nothing.
     */
    public SelectableRemoteKeys tvSelector() {
        SelectableRemoteKeys selector = new SelectableRemoteKeys();
        if (this.configuration != null) {
            for (String tvName : this.configuration.tvFilenames()) {
                XMLNode rootNode = this.store.getXML(tvName);
                RemoteKeysParser.addSelectableRemoteKeys(selector, rootNode);
            }
        }

        return selector;
    }

    public RemotePackage getRemotePackage(String id, boolean lazy) {
        RemoteInfo info = this.getRemoteInfo(id);
        return info != null ? this.remotePackageWithFilename(info.path, lazy) : null;
    }

    public RemoteInfo getRemoteInfo(String remoteId) {
        return this.configuration != null ? this.configuration.remoteInfo(remoteId) : null;
    }

    /**
     * Lazy packages reopen the archive for each file read; eager ones read the whole archive now,
     * and only the eager path gives null for a missing archive.
     */
    private RemotePackage remotePackageWithFilename(String filename, boolean lazy) {
        if (lazy) {
            return new LazyZipRemotePackage(this.store, filename);
        } else {
            InputStream is = this.store.getStream(filename);
            return is != null ? new ZipRemotePackage(is) : null;
        }
    }

    @Override
    public void dataStoreUpdateComplete(SynchronizedRemoteDataStore dataStore, boolean success) {
        Log.d(TAG, "Sync update complete: " + success);
        RemoteBundleConfiguration configuration = dataStore.getConfiguration();
        // A failed sync still adopts whatever configuration the store holds; only a failure with
        // no configuration keeps the previous one and its strings. The listener is notified in
        // every case.
        if (success || configuration != null) {
            this.configuration = configuration;
            this.loadLocaleConfiguration();
        }
        this.notifyConfigurationUpdates();
    }

    private void loadLocaleConfiguration() {
        // Filled completely before replacing the field, and locales missing from the new
        // configuration drop out.
        Map<String, LocaleStrings> strings = new HashMap<>();

        for (String locale : this.configuration.supportedLocales()) {
            strings.put(locale, this.localLocaleStringsFromFiles(this.configuration.valuesFilenamesForLocale(locale)));
        }

        this.strings = strings;
    }

    private LocaleStrings localLocaleStringsFromFiles(List<String> filenames) {
        LocaleStrings strings = new LocaleStrings();

        // Files are merged in list order, so a name defined in a later file overrides an earlier
        // one; unreadable files and string nodes without a name are skipped.
        for (String filename : filenames) {
            XMLNode rootNode = this.store.getXML(filename);
            if (rootNode != null) {
                for (XMLNode node : rootNode.nodes) {
                    if (node.tag.equals("string")) {
                        String key = node.attributeValue("name");
                        String value = node.text;
                        if (key != null) {
                            strings.add(key, value);
                        }
                    }
                }
            }
        }

        return strings;
    }

    private void notifyConfigurationUpdates() {
        RemoteStorageManager.Listener listener = this.listener.get();
        if (listener != null) {
            listener.remoteConfigurationUpdated(this);
        }
    }

    public SynchronizedRemoteDataStore getDataStore() {
        return this.store;
    }

    private static class LocaleStrings {
        private Map<String, String> values;

        private LocaleStrings() {
            this.values = new HashMap<>();
        }

        /**
         * Unknown or null ids fall back to the id itself, so a missing translation shows the raw
         * id.
         */
        String lookup(String strId) {
            String value = strId != null ? this.values.get(strId) : null;
            return value != null ? value : strId;
        }

        void add(String key, String value) {
            this.values.put(key, value);
        }
    }

    /**
     * Ready comes on each setListener; updated comes after each sync completion, and on
     * setListener when a configuration is already loaded and no refresh is running.
     */
    public interface Listener {
        void storageManagerReady();

        void remoteConfigurationUpdated(RemoteStorageManager manager);
    }
}
