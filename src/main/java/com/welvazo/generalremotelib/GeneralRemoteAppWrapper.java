/*
 * Contract a host application implements so shared remote code can reach its chat authentication
 * activity class, remote configuration and shared preferences, drive its activity transition timer
 * and background flags, and open support chat.
 */
package com.welvazo.generalremotelib;

import android.app.Activity;

import com.welvazo.generalremotelib.tools.remoteconfig.GeneralRemoteConfig;
import com.welvazo.generalremotelib.tools.sharedprefs.GeneralRemoteSharedPrefsWrapper;

public interface GeneralRemoteAppWrapper {
    Class<?> getChatAuthenticationActivity();

    boolean getJustCameFromBackground();

    void stopActivityTransitionTimer();

    void startActivityTransitionTimer();

    void setAppMinimizedAtleastOnce(Boolean appMinimizedAtleastOnce);

    GeneralRemoteConfig getGeneralRemoteConfig();

    GeneralRemoteSharedPrefsWrapper getGeneralRemoteSharedPrefs();

    void startSupportChat(Activity activity);
}
