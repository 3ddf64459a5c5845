/*
 * Holds one process-wide RemoteManager and its Updater in static fields. The first getManager call
 * with a driver builds the manager from the driver's storage creator, asks the driver for an
 * updater, then sets the listener and starts the manager. Later calls only replace the listener.
 * nullifyManager clears both fields so that the next getManager builds a new pair.
 */
package com.welvazo.generalremotelib.tvremote;

import com.valderen.android.events.ProgressEventSource;
import com.valderen.android.ui.ProgressDialogController;
import com.valderen.core.Logger;
import com.valderen.remotemanager.RemoteManager;

public class TVRemote {

  private static RemoteManager manager;
  private static Updater updater;

  public interface Updater {
    ProgressEventSource refresh(boolean full);
  }

  public interface Driver {

    RemoteManager.StorageServiceCreator getStorageServiceCreator();

    Updater createUpdater(RemoteManager manager, ProgressDialogController pdc);
  }

  public static RemoteManager getManager(Driver driver, RemoteManager.Listener listener, ProgressDialogController pdc) {
    if (manager == null) {
      // With nothing built yet and no driver, it returns null and builds nothing.
      if (driver == null) return null;
      manager = new RemoteManager(driver.getStorageServiceCreator());
      updater = driver.createUpdater(manager, pdc);
      manager.setListener(listener);
      manager.start();
    } else {
      manager.setListener(listener);
    }

    return manager;
  }

  /**
   * Expects a manager to be held, since it dereferences it without a null check.
   */
  public static void nullifyManager() {
    manager.setListener(null);
    manager = null;
    updater = null;
  }

  public static ProgressEventSource refresh(boolean full) {
    // Gives null while no updater is held, which showProgress treats as nothing to show.
    return updater != null ? updater.refresh(full) : null;
  }

  public static void showProgress(ProgressDialogController pdc, String message) {
    RemoteManager manager = TVRemote.manager;
    // Reads the static field once, so the null check and the call see the same manager.
    showProgress(pdc, message, manager != null ? manager.getConfigurationEventSource() : null);
  }

  public static void showProgress(ProgressDialogController pdc, String message, ProgressEventSource eventSource) {
    Logger.d("is event source null? " + (eventSource == null));
    if (eventSource != null) {
      pdc.start(1, message, eventSource);
    }
  }
}
