package com.welvazo.generalremotelib.tvremote;

import android.content.Context;

import com.welvazo.generalremotelib.tools.universalremotes.NoConfigRemotesMapKt;
import com.welvazo.generalremotelib.tvremote.firebase.FirebaseUpdater;
import com.valderen.android.ui.ProgressDialogController;
import com.valderen.core.Promise;
import com.valderen.remotemanager.RemoteManager;
import com.valderen.remotemanager.service.RemoteStorageManager;

import java.util.List;

/**
 * Process-wide singleton. Each configure step takes effect only once, and later calls with other
 * values are ignored.
 */
public class TVRemoteHelper {

  private static TVRemoteHelper instance;
  /**
   * Static and read only when the configuration is built, so it must be set before
   * configure(Context).
   */
  private static List<String> thisRemoteThumbnails;

  private TVRemote.Driver driver;
  private TVRemoteConfiguration configuration;
  private RoutableResourceFetcher fetcher;
  private TVRemoteHelper.StoragePreamble storagePreamble;

  public synchronized static TVRemoteHelper getInstance() {
    if (instance == null) {
      instance = new TVRemoteHelper();
    }
    return instance;
  }

  /**
   * Sets the thumbnails of the current remote, passed on to the storage manager.
   * Must be called before {@link TVRemoteHelper#configure(Context)} to take effect.
   */
  public static void setLocalRemotesThumbnails(List<String> thisRemoteThumbnails) {
    TVRemoteHelper.thisRemoteThumbnails = thisRemoteThumbnails;
  }

  /**
   * Initial setup of {@link TVRemoteHelper} using the app's package name, or the
   * configuration name mapped to it in the no-config map.
   * The method must be called before fetching the
   * {@link com.valderen.remotemanager.RemoteManager} instance.
   */
  public static void configure(Context context) {
    String pkgName = context.getPackageName();
    // A mapped name replaces the package name. A null mapped value falls back to the package name
    // in _configure.
    if (NoConfigRemotesMapKt.getNoConfigMap().containsKey(pkgName)) {
      String confName = NoConfigRemotesMapKt.getNoConfigMap().get(pkgName);
      configure(context, confName);
    } else {
      configure(context, null);
    }
  }

  /**
   * Initial setup of {@link TVRemoteHelper} with an explicit configuration name;
   * when null, the context's package name is used.
   * <p>
   * The method must be called before fetching the
   * {@link com.valderen.remotemanager.RemoteManager} instance.
   */
  public static void configure(Context context, @SuppressWarnings("SameParameterValue") String packageName) {
    getInstance()._configure(context, packageName);
  }

  /**
   * Initial setup of the resource fetcher used by {@link TVRemoteHelper},
   * done by implementing the {@link StorageProvidersConfigurator} interface.
   * The method must be called before fetching the
   * {@link com.valderen.remotemanager.RemoteManager} instance.
   */
  public static void configure(StorageProvidersConfigurator configurator) {
    getInstance()._configure(configurator);
  }

  /**
   * Optional configuration setup of {@link TVRemoteHelper}.
   * The preamble runs before the storage service is created.
   */
  public static void configure(StoragePreamble storagePreamble) {
    getInstance()._configure(storagePreamble);
  }

  /**
   * Returns the shared {@link com.valderen.remotemanager.RemoteManager} instance.
   *
   * @return an instance of {@link com.valderen.remotemanager.RemoteManager}
   */
  public static RemoteManager getManager(RemoteManager.Listener listener, ProgressDialogController pdc) {
    return getInstance()._getManager(listener, pdc);
  }

  private synchronized void _configure(Context context, String packageName) {
    // The first call wins, so a later call with a different name has no effect.
    if (configuration == null) {
      if (packageName == null) {
        packageName = context.getPackageName();
      }
      configuration = new TVRemoteConfiguration(context, packageName, thisRemoteThumbnails);
    }
  }

  private synchronized void _configure(StorageProvidersConfigurator configurator) {
    // The configurator runs exactly once, on a fresh fetcher; configurators passed later are never
    // invoked.
    if (fetcher == null) {
      fetcher = new RoutableResourceFetcher();
      configurator.configure(fetcher);
    }
  }

  private synchronized void _configure(StoragePreamble storagePreamble) {
    // Optional. When it is never set, the storage service is created right away.
    if (this.storagePreamble == null) {
      this.storagePreamble = storagePreamble;
    }
  }

  /**
   * The checks run only until the driver exists. After that, calls go straight to the shared
   * manager.
   */
  private RemoteManager _getManager(RemoteManager.Listener listener, ProgressDialogController pdc) {
    if (driver == null) {
      if (configuration == null) {
        throw new RuntimeException("TVRemoteHelper.configure(context [, packageName]) must be called before getManager()");
      }
      if (fetcher == null) {
        throw new RuntimeException("TVRemoteHelper.configure(storageProviderConfigurator) must be called before getManager()");
      }
      // The driver reads configuration and fetcher from this instance only when the storage
      // service or the updater is built.
      driver = new Driver();
    }
    return TVRemote.getManager(driver, listener, pdc);
  }

  public interface StorageProvidersConfigurator {
    void configure(RoutableResourceFetcher fetcher);
  }

  public interface StoragePreamble {
    Promise<Boolean> prepareForStorageAccess();
  }

  private class StorageServiceCreator implements RemoteManager.StorageServiceCreator {


    @Override
    public Promise<RemoteStorageManager> createStorageService() {
      Promise.Defer<RemoteStorageManager> defer = Promise.defer();
      if (storagePreamble != null) {
        // The Boolean result is not read; the storage manager is created whenever this handler
        // triggers.
        storagePreamble.prepareForStorageAccess().then(new Promise.Handler<Boolean>() {
          @Override
          public void trigger(Promise.Triggered<Boolean> triggered) throws Exception {
            defer.resolveWithResult(createStorageManager());
          }
        });
      } else {
        defer.resolveWithResult(createStorageManager());
      }
      return defer.promise;
    }

    private RemoteStorageManager createStorageManager() {
      // Uses the fetcher, so keys from storage are routed by their "{provider}" prefix.
      return new RemoteStorageManager(fetcher, configuration.configurationFilename, configuration.dataStore, configuration.remotesThumbnails);
    }
  }

  private class Driver implements TVRemote.Driver {

    @Override
    public RemoteManager.StorageServiceCreator getStorageServiceCreator() {
      return new StorageServiceCreator();
    }

    @Override
    public TVRemote.Updater createUpdater(RemoteManager manager, ProgressDialogController pdc) {
      // Building the updater immediately starts a remote config fetch and a version check.
      return new FirebaseUpdater(
              manager,
              configuration.configurationVersionKey,
              configuration.sharedPreferences,
              pdc
      );
    }
  }
}
