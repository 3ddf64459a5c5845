/*
 * Serves as the application object for both the remote library and the chat, handing both the same
 * RemoteConfigHandler and AppSharedPrefs singletons after initialising the prefs in onCreate. It
 * also tells whether the app came back from the background: startActivityTransitionTimer arms a
 * 2000 ms timer and stopActivityTransitionTimer cancels it and clears the flag. If stop comes in
 * time the flag stays false; otherwise the timer sets it true until the next stop.
 */
package com.zalnotor.whirlpool_ac_remotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.welvazo.generalremotelib.GeneralRemoteAppWrapper;
import com.welvazo.generalremotelib.tools.remoteconfig.GeneralRemoteConfig;
import com.welvazo.generalremotelib.tools.sharedprefs.GeneralRemoteSharedPrefsWrapper;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.zalnotor.whirlpool_ac_remotes.utils.AppSharedPrefs;
import com.zalnotor.whirlpool_ac_remotes.utils.RemoteConfigHandler;

import chat.rocket.android.app.RocketChatApplication;
import chat.rocket.android.authentication.ui.AuthenticationActivity;
import chat.rocket.android.helper.ChatAppWrapper;
import chat.rocket.android.helper.remoteconfig.ChatRemoteConfig;
import chat.rocket.android.helper.sharedprefs.ChatSharedPrefsWrapper;

public class RemotesApplication extends RocketChatApplication implements GeneralRemoteAppWrapper, ChatAppWrapper {
    // an activity pause not followed by a resume within this time means the app went to the background
    private static final long MAX_ACTIVITY_TRANSITION_TIME_MS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean wasInBackground;
    private boolean appMinimizedAtleastOnce;

    /**
     * One Runnable instance is both posted and removed, so removeCallbacks can find it.
     */
    private final Runnable activityTransition = new Runnable() {
        @Override
        public void run() {
            wasInBackground = true;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        AppSharedPrefs.getInstance().init(this);
        SharedPrefs.getInstance().initSharedPrefs(this);
    }

    @Override
    public Class<?> getChatAuthenticationActivity() {
        return AuthenticationActivity.class;
    }

    @Override
    public boolean getJustCameFromBackground() {
        return wasInBackground;
    }

    @Override
    public void stopActivityTransitionTimer() {
        // removeCallbacks drops every pending post of this Runnable, so several start calls are
        // undone by one stop.
        handler.removeCallbacks(activityTransition);
        // With start at 0 ms and no stop until 3000 ms, the flag is true from 2000 ms until that
        // stop clears it; a stop at 1500 ms instead cancels the timer and the flag never turns
        // true.
        wasInBackground = false;
    }

    @Override
    public void startActivityTransitionTimer() {
        handler.postDelayed(activityTransition, MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    @Override
    public void setAppMinimizedAtleastOnce(Boolean appMinimizedAtleastOnce) {
        this.appMinimizedAtleastOnce = appMinimizedAtleastOnce;
    }

    @Override
    public GeneralRemoteConfig getGeneralRemoteConfig() {
        return RemoteConfigHandler.getInstance();
    }

    @Override
    public GeneralRemoteSharedPrefsWrapper getGeneralRemoteSharedPrefs() {
        return AppSharedPrefs.getInstance();
    }

    @Override
    public void startSupportChat(Activity activity) {
        // Unlike MainActivity.callChatActivity, this launch adds no app name or ad id extras.
        activity.startActivity(new Intent(activity, getChatAuthenticationActivity()));
    }

    @Override
    public ChatRemoteConfig getChatRemoteConfig() {
        return RemoteConfigHandler.getInstance();
    }

    @Override
    public ChatSharedPrefsWrapper getChatSharedPrefs() {
        return AppSharedPrefs.getInstance();
    }

    @Override
    public Class<?> getMainActivity() {
        return MainActivity.class;
    }

    @Override
    public Class<?> getBridgeActivity() {
        return null; // no chat screen starts a bridge activity
    }
}
