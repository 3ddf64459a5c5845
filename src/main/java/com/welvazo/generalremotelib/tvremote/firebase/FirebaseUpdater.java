/*
 * Keeps the stored remote configuration in step with a version string published through a remote
 * config service. On construction and on every config change, it compares the published version
 * with the one kept in shared preferences. When they differ, it stores the new version, clears the
 * downloaded flag of every remote if the version asks for a full update, and starts a refresh
 * through TVRemote with a progress dialog.
 */
package com.welvazo.generalremotelib.tvremote.firebase;

import android.content.SharedPreferences;

import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.welvazo.generalremotelib.tvremote.TVRemote;
import com.valderen.android.events.ProgressEventSource;
import com.valderen.android.services.ConfigService;
import com.valderen.android.ui.ProgressDialogController;
import com.valderen.core.Logger;
import com.valderen.remotemanager.RemoteManager;

public class FirebaseUpdater implements TVRemote.Updater, ConfigService.Listener {

  private final RemoteManager manager;
  private final ConfigService service;
  private final String versionKey;
  private final SharedPreferences preferences;
  private final ProgressDialogController pdc;

  public FirebaseUpdater(RemoteManager manager, String versionKey, SharedPreferences sharedPreferences, ProgressDialogController pdc) {
    preferences = sharedPreferences;
    this.manager = manager;
    this.versionKey = versionKey;
    this.pdc = pdc;
    // The service must be assigned before checkConfiguration runs, because that method reads it.
    service = createConfigService();
    this.checkConfiguration();
  }

  private ConfigService createConfigService() {
    FirebaseRemoteConfigService service = new FirebaseRemoteConfigService();
    service.fetchRemoteConfiguration();
    // Subscribing makes later configuration changes call onConfigChanged.
    service.subscribe(this);
    return service;
  }

  @Override
  public void onConfigChanged(ConfigService service) {
    checkConfiguration();
  }

  public void checkConfiguration() {
    // When nothing is stored yet, "0" stands in, so any published non-empty version other than "0"
    // triggers an update.
    String current = preferences.getString(versionKey, "0");
    String remote = service.getString(versionKey);
    Logger.i("Check configuration current: %s remote %s", current, remote);
    // An absent or empty published version is ignored. For example, stored "3" and published "4f"
    // lead to storing "4f" and a full update.
    if (remote != null && remote.length() > 0 && !remote.equals(current)) {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString(versionKey, remote);
      // The new version is stored before the refresh starts, so a repeated notification with the
      // same version finds nothing new.
      editor.apply();
      // A version ending in "f" requests a full update
      boolean full = remote.endsWith("f");
      Logger.d("Initiating configuration update: %s", full ? "full" : "index");
      if (full) // the stored remotes go with a full update: each is downloaded again when opened
        for (String remoteId : SharedPrefs.getInstance().getDownloadedRemotes())
          SharedPrefs.getInstance().setRemoteNotDownloaded(remoteId);
      // TVRemote.refresh returns null while TVRemote holds no updater, and showProgress then shows
      // nothing.
      TVRemote.showProgress(pdc, "Downloading", TVRemote.refresh(full));
    }

  }

  @Override
  public ProgressEventSource refresh(boolean full) {
    // The actual download is left to the manager; full chooses a full refresh over an index-only
    // one.
    return manager.refreshConfiguration(full);
  }
}
