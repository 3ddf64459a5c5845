/*
 * Keeps a local DataStore in step with a remote configuration bundle. A persistent fetcher
 * downloads the configuration document, and the document is stored under its key, read back and
 * parsed. The files it lists that are not yet stored (or all of them on a full refresh) are queued
 * in a fetch manager, whose handler writes each file into the store as it arrives. Progress from
 * the fetch manager is forwarded to the event source made by refresh, and completion is reported
 * through that source and a weakly held listener. The fetchManager field doubles as a busy flag.
 * The read methods of DataStore pass through to the wrapped store, while its write methods do
 * nothing here.
 */
package com.valderen.remotemanager.service;

import android.app.ProgressDialog;
import android.util.Log;

import com.valderen.android.events.EventSource;
import com.valderen.android.events.ProgressEventSource;
import com.valderen.android.fetcher.PersistentFetcher;
import com.valderen.android.fetcher.ResourceFetchManager;
import com.valderen.android.fetcher.ResourceFetcher;
import com.valderen.android.storage.DataStore;
import com.valderen.android.ui.ProgressDialogController;
import com.valderen.core.Logger;
import com.valderen.core.Promise;
import com.valderen.core.XMLNode;
import com.valderen.remotemanager.configuration.RemoteBundleConfiguration;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SynchronizedRemoteDataStore implements
		PersistentFetcher.Listener<InputStream>, DataStore,
		EventSource.Observer<ProgressEventSource.Event> {
	private static final String TAG = "SyncRemoteDataStore";
	/**
	 * Passed as the first argument to every ResourceFetchManager built in this class.
	 */
	private static final int MAX_CONCURRENT_DOWNLOADS = 5;

	private final ResourceFetcher<InputStream> resourceFetcher;
	private final PersistentFetcher<InputStream> configurationFetcher;
	private final String configurationKey;
	private final DataStore dataStore;
	/**
	 * Stays null until a configuration has been parsed, so methods that read it need start or
	 * refresh to have got that far first.
	 */
	private RemoteBundleConfiguration configuration;
	/**
	 * Non-null while a batch is being fetched; updateConfiguration does nothing while it is set,
	 * and the fetch handler clears it only if it still points at that handler's own manager.
	 */
	private ResourceFetchManager<InputStream> fetchManager;
	/**
	 * Set by refresh and read while the download lists and the thumbnail map are built; it is
	 * reset only after both exist, so both see the same mode.
	 */
	private boolean downloadAllAssets = false;
	/**
	 * Starts as an empty weak reference so get() can be called without a null check; the listener
	 * is not kept alive by this store.
	 */
	private WeakReference<Listener> listener = new WeakReference<Listener>(null);
	/**
	 * A fresh source per refresh; notifyUpdateComplete sets it back to null, so events arriving
	 * after completion are dropped.
	 */
	private ProgressEventSource eventSource = null;
	/**
	 * Names of remotes whose thumbnails are left out of the thumbnail map; null means none are
	 * left out.
	 */
	private final List<String> remotesThumbnails;
	private SingleRemoteDownloadCallback singleRemoteCallback;

	public static interface Listener {
		public void dataStoreUpdateComplete(
				SynchronizedRemoteDataStore dataStore, boolean success);
	}

	public SynchronizedRemoteDataStore(
			ResourceFetcher<InputStream> resourceFetcher,
			String configurationKey,
			DataStore dataStore,
			List<String> remotesThumbnails) {
		this.configurationKey = configurationKey;
		this.resourceFetcher = resourceFetcher;
		// This object is the fetcher's listener, so the downloaded configuration arrives in
		// fetcherRetrieved.
		configurationFetcher = new PersistentFetcher<InputStream>(resourceFetcher, configurationKey)
				.setListener(this);
		this.dataStore = dataStore;
		this.remotesThumbnails = remotesThumbnails;
	}

	/**
	 * If a configuration is already stored it is parsed without going to the network; otherwise a
	 * full refresh runs.
	 */
	public void start() {
		startupLoadConfiguration();
	}

	public void setListener(Listener listener) {
		this.listener = new WeakReference<Listener>(listener);
	}

	/**
	 * Each call replaces the event source, so a caller holding an earlier one receives no further
	 * events from this store.
	 */
	public synchronized ProgressEventSource refresh(boolean downloadAllAssets) {
		eventSource = new ProgressEventSource.Base();
		this.downloadAllAssets = downloadAllAssets;
		eventSource.notify(ProgressEventSource.Events
				.message("fetching_index"));
		// Asynchronous; the result comes back through fetcherRetrieved.
		configurationFetcher.start();
		return eventSource;
	}

	public ProgressEventSource getEventSource() {
		return eventSource;
	}

	public RemoteBundleConfiguration getConfiguration() {
		return configuration;
	}

	@Override
	public void fetcherRetrieved(String key, InputStream stream) {
		// The stream is stored first and then read back from the store by updateConfiguration, so
		// parsing always uses the stored copy.
		dataStore.store(configurationKey, stream);
		if (eventSource != null) {
			eventSource.notify(ProgressEventSource.Events.progress(100, 1, 0,
					0));
		}
		updateConfiguration();
	}

	private void startupLoadConfiguration() {
		if (dataStore.contains(configurationKey)) {
			this.updateConfiguration();
		} else {
			this.refresh(true);
		}
	}

	private void updateConfiguration() {
		// A missing stored configuration ends the update as a failure.
		InputStream stream = dataStore.getStream(configurationKey);
		if (stream != null) {
			updateConfiguration(XMLNode.parse(stream));
		} else {
			notifyUpdateComplete(false);
		}
	}

	private void updateConfiguration(XMLNode configNode) {

		// While a batch is running, a second configuration is ignored rather than starting a
		// competing download.
		if (fetchManager == null) {
			List<String> downloadables = new LinkedList<String>();
			configuration = new RemoteBundleConfiguration(configNode);
			// The thumbnail map is built before the flag is reset, because
			// filterThumbnailsWithPath reads downloadAllAssets.
			configuration.storeThumbnails(filterThumbnailsWithPath());
			addDownloadableResources(downloadables,
					configuration.tvFilenames());
			addDownloadableResources(downloadables,
					configuration.assetFilenames());
			addDownloadableResources(downloadables,
					configuration.remoteThumbnailsFilenames());
			addDownloadableResources(downloadables,
					configuration.valuesFilenamesForLocale(null));
			// On a full refresh every stored remote file is deleted; remote files are not among
			// the four lists queued above.
			if (downloadAllAssets) {
				removeAllRemotesFromDataStore(configuration.remoteFilenames());
				downloadAllAssets = false;
			}
			// With nothing to fetch, completion is reported at once and no fetch manager is made.
			if (downloadables.size() > 0) {
				Logger.d("KAEL: downloading " + downloadables.size() + " objects");
				fetchManager = new ResourceFetchManager<InputStream>(
						MAX_CONCURRENT_DOWNLOADS, resourceFetcher);
				if (eventSource != null) {
					eventSource.notify(ProgressEventSource.Events
							.message("fetching_resources"));
				}
				// Subscribing this object makes onObservableEvent forward the manager's progress
				// to the caller's event source.
				fetchManager.getProgressEventSource().subscribe(this);
				fetchManager.add(new ResourceFetchManager.FetchGroup<InputStream>(
						downloadables, this.storeResourcesHandler(fetchManager)));

			} else {
				notifyUpdateComplete(true);
			}
		} else {
			Log.w(TAG, "Already downloading files");
		}
	}

	/**
	 * Builds a new fetch manager even if a batch is running and overwrites fetchManager; the older
	 * batch's handler then sees a different manager and does not report. An unknown remoteID
	 * returns before anything starts, and the callback is stored but not called.
	 */
	public void downloadSingleRemote(
			String remoteID,
			SingleRemoteDownloadCallback callback,
			ProgressDialogController progress,
			String message){
		singleRemoteCallback = callback;
			String remotePath = configuration.getRemoteZipPath(remoteID);
		if(remotePath == null) {
			Logger.d(	"KAEL: the remoteID " +
									remoteID +
									" does not exist within the config file of the app");
			return;
		}
		fetchManager = new ResourceFetchManager<InputStream>(
				MAX_CONCURRENT_DOWNLOADS, resourceFetcher);
		// The dialog follows the new manager's own progress events, separate from the refresh
		// event source.
		progress.start(ProgressDialog.STYLE_HORIZONTAL, message, fetchManager.getProgressEventSource());
		if (eventSource != null) {
			eventSource.notify(ProgressEventSource.Events
					.message("fetching_resources"));
		}
		fetchManager.getProgressEventSource().subscribe(this);
		fetchManager.add(new ResourceFetchManager.FetchGroup<InputStream>(
				remotePath, this.storeResourcesHandler(fetchManager)));
	}

	/**
	 * For each remote file, its name is the text between the first "/" and the first "." (e.g.
	 * "{abc}remotes/tv1.zip" gives "tv1"). A file that is already stored is skipped unless this is
	 * a full refresh or its name contains "blank_remote". Names listed in remotesThumbnails are
	 * skipped as well. A filename with no "." makes substring throw.
	 */
	private Map<String, String> filterThumbnailsWithPath(){
		Map<String, String > thumbnails = new HashMap<>();
		for (String filename : configuration.remoteFilenames()){
			if ((dataStore.contains(filename) && !downloadAllAssets) &&
					!filename.contains("blank_remote")) { continue; }
			String remoteName = filename.substring(filename.indexOf("/")+1, filename.indexOf("."));
			if (remotesThumbnails != null && remotesThumbnails.contains(remoteName)){ continue; }
			String storagePath = thumbnailStoragePathMaker(filename, remoteName);
			thumbnails.put(remoteName, storagePath);
			Logger.d("KAEL: remote's " + remoteName + "thumbnail does not exist locally, " +
					"I'll download it in case I didn't already");
		}
		return thumbnails;
	}

	private String thumbnailStoragePathMaker(String filename, String remoteName) {
		// Keeps everything up to and including the first "}"; "{abc}remotes/tv1.zip" with "tv1"
		// gives "{abc}assets/remotes_thumbnails/tv1.png". With no "}" indexOf returns -1, so the
		// directory is empty.
		String directory = filename.substring(0, filename.indexOf("}")+1);
		return directory + "assets/remotes_thumbnails/" + remoteName + ".png";
	}

	@Override
	public void onObservableEvent(EventSource<ProgressEventSource.Event> source, ProgressEventSource.Event event) {
		// Events are relayed only while an event source exists; after completion they are dropped.
		if (eventSource != null) {
			eventSource.notify(event);
		}
	}

	private void notifyUpdateComplete(boolean success) {
		if (eventSource != null) {
			// Clearing the source after the complete event keeps later events from reaching it.
			eventSource.notify(ProgressEventSource.Events.complete(success));
			eventSource = null;
		}
		// The listener is told even when there was no event source, as after start loads a stored
		// configuration.
		Listener l = listener.get();
		if (l != null) {
			l.dataStoreUpdateComplete(SynchronizedRemoteDataStore.this, success);
		}
	}

	private ResourceFetchManager.FetchHandler<InputStream> storeResourcesHandler(
			final ResourceFetchManager<InputStream> manager) {
		return new ResourceFetchManager.FetchHandler<InputStream>() {
			@Override
			public void onBeginFetch(String key) {
			}

			@Override
			public void onEndFetch(String key, boolean success) {
				// A failed file is reported to the configuration, and the batch still goes on to
				// onComplete.
				if (!success &&
						configuration != null) {
					configuration.failedDownloadOfResource(key);
				}
			}

			@Override
			public void onContent(String key, InputStream stream,
					Promise.Defer<InputStream> defer) throws Exception {
					dataStore.store(key, stream);
					// The content is consumed into the store, so the defer resolves with null
					// rather than passing the stream on.
					defer.resolveWithResult(null);
			}

			@Override
			public void onComplete(int completedCount, int failedCount,
					int total) {
				// One failed file makes the whole batch a failure.
				boolean success = failedCount == 0;
				Logger.d("sync complete with " + completedCount + " files and " + failedCount + " failed");
				Logger.d("singleRemoteCallback null? :" + (singleRemoteCallback == null));
				manager.stop();
				if (fetchManager != manager && fetchManager != null) {
					return; // a download started since goes on and reports when it ends
				}
				// Clearing the busy flag lets the next configuration update start a new batch.
				fetchManager = null;
				notifyUpdateComplete(success);
			}
		};
	}

	private void notifySingleRemoteDownloadCompleted(){
		if (singleRemoteCallback == null){
		    return;
		}
		singleRemoteCallback.onRemoteDownloaded(true);
		singleRemoteCallback = null;
		Logger.d("KAEL: single remote downloaded successfully :)");
	}

	private void addDownloadableResources(List<String> downloadables,
			List<String> additionalDownloadables) {
		// Filters through downloadList, so the flag decides whether already stored files are
		// queued again.
		downloadables.addAll(downloadList(additionalDownloadables));
	}

	public void removeAllRemotesFromDataStore(List<String> remoteFilenames){
		// Also runs from updateConfiguration on a full refresh.
		for (String remote : remoteFilenames) {
			dataStore.remove(remote);
		}
	}

	public void removeSingleRemote(String remoteID){
		// Looks up the stored path of the remote in the parsed configuration.
		dataStore.remove(configuration.remoteInfo(remoteID).path);
	}

	private List<String> downloadList(List<String> configurationFilenames) {
		// On a full refresh the list is returned as is, and the caller copies it with addAll;
		// otherwise only names absent from the store are returned.
		if (downloadAllAssets == true) {
			return configurationFilenames;
		} else {
			List<String> downloadables = new LinkedList<String>();
			for (String filename : configurationFilenames) {
				if (dataStore.contains(filename) == false) {
					downloadables.add(filename);
				}
			}
			return downloadables;
		}
	}

	public XMLNode getXML(String key) {
		// Parses the stored document, or gives null when the key has no stored stream.
		InputStream storedStream = dataStore.getStream(key);
		if (storedStream != null) {
			return XMLNode.parse(storedStream);
		}
		return null;
	}

	@Override
	public InputStream getStream(String key) {
		return dataStore.getStream(key);
	}

	/**
	 * The writes of this facade are ignored; the wrapped store is written and pruned only by this
	 * class's own methods.
	 */
	@Override
	public void remove(String key) {

		// NO-OP
	}

	@Override
	public void store(String key, InputStream stream) {
		// NO-OP
	}

	@Override
	public void store(String key, byte[] data) {
		// NO-OP
	}

	@Override
	public boolean contains(String key) {
		return dataStore.contains(key);
	}

	@Override
	public byte[] get(String key) {
		return dataStore.get(key);
	}

}
