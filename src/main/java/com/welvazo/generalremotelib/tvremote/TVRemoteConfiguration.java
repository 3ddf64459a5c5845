/*
 * Derives per-app configuration from a package name. It yields a configuration file name, a
 * shared-preferences key for that configuration's version, the default shared preferences, a local
 * data store rooted in the app's files directory, and an optional list of thumbnails.
 */
package com.welvazo.generalremotelib.tvremote;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valderen.android.storage.DataStore;
import com.valderen.android.storage.LocalDataStore;

import java.util.List;

public class TVRemoteConfiguration {

  public final String configurationFilename;
  public final String configurationVersionKey;
  public final SharedPreferences sharedPreferences;
  public final DataStore dataStore;
  public final List<String> remotesThumbnails;

  public TVRemoteConfiguration(Context context) {
    // Uses the context's own package name and no thumbnail list.
    this(context, context.getPackageName(), null);
  }

  public TVRemoteConfiguration(Context context, String packageName, List<String> remotesThumbnails) {
    configurationFilename = getDefaultConfigurationName(packageName);
    configurationVersionKey = toRemoteConfigurationName(packageName);
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    dataStore = new LocalDataStore(context.getFilesDir());
    this.remotesThumbnails = remotesThumbnails;
  }

  private static String getDefaultConfigurationName(String packageName) {
    // For example, "com.example.tv" becomes "com.example.tv.xml".
    return packageName.concat(".xml");
  }

  private static String toRemoteConfigurationName(String packageName) {
    // For example, "com.example.tv" becomes "com_example_tv_version".
    return packageName.replace('.', '_').concat("_version");
  }
}
