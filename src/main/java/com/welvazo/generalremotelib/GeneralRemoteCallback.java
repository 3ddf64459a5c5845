/*
 * Callback contract through which shared code asks the host app to restart, open chat, expose its
 * current activity weakly and supply integer identifiers.
 */
package com.welvazo.generalremotelib;

import android.app.Activity;

import java.lang.ref.WeakReference;

public interface GeneralRemoteCallback {
    void restartApp();

    GeneralRemoteAppWrapper getGeneralRemoteAppWrapper();

    void setAppShortName();

    WeakReference<Activity> getActivity();

    void callChatActivity();

    int getInterId();

    int getBannerId();

    int getRewardId();

    int getAppName();

    int getAppId();
}
