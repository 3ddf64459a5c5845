/*
 * Stores app-wide preferences in one private SharedPreferences file and supplies the key names
 * that two library wrapper interfaces ask for. The preferences handle is static and is set only by
 * init. init must therefore run before any getter or setter, which would otherwise dereference a
 * null handle.
 */
package com.zalnotor.whirlpool_ac_remotes.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import chat.rocket.android.helper.sharedprefs.ChatSharedPrefsWrapper;

import com.welvazo.generalremotelib.tools.sharedprefs.GeneralRemoteSharedPrefsWrapper;

public class AppSharedPrefs implements ChatSharedPrefsWrapper, GeneralRemoteSharedPrefsWrapper {
    private static final String LAST_CLOSED_ACTIVITY = "last_closed_activity";
    /**
     * Static, so every caller of getInstance shares the handle from the most recent init call.
     */
    private static SharedPreferences sp;
    private static AppSharedPrefs instance;

    public static AppSharedPrefs getInstance() {
        if (instance == null) {
            instance = new AppSharedPrefs();
        }
        return instance;
    }

    private AppSharedPrefs() {

    }

    @Override
    public void init(@NonNull Context context) {
        sp = context.getSharedPreferences(getSharedPrefsName(), Context.MODE_PRIVATE);
    }

    @Override
    @NonNull
    public String getLastClosedActivity() {
        return sp.getString(LAST_CLOSED_ACTIVITY, "");
    }

    public String getString(String key) {
        // Returns null when the key is absent, unlike getLastClosedActivity, which falls back to
        // an empty string.
        return sp.getString(key, null);
    }

    @Override
    public void setLastClosedActivity(@NonNull String lastClosedActivity) {
        // apply writes to disk asynchronously, but the new value is visible to the next read at
        // once.
        sp.edit().putString(LAST_CLOSED_ACTIVITY, lastClosedActivity).apply();
    }

    @Override
    public String getAppStartupCountKey() {
        return "startupCount";
    }

    @Override
    @NonNull
    public String getSharedPrefsName() {
        return "gr6-26.4.18";
    }

    @Override
    public String isInternalEmitterDefinedKey() {
        return "emitterDefined";
    }

    @Override
    @NonNull
    public String isUserPremiumKey() {
        return "premium_user";
    }
}
