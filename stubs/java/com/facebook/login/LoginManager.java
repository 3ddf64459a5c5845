// Stand-in for the Facebook SDK (com.facebook.android:facebook-login 4.x): com.facebook.login.LoginManager.
// Signing in at Facebook is not rebuilt: a login answers on the main looper with the access token a test set
// (setAccessTokenForTest), or is cancelled when none is set.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private static AccessToken tokenForTest;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public static void setAccessTokenForTest(AccessToken token) {
        tokenForTest = token;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        final FacebookCallback<LoginResult> answer = callback;
        final AccessToken token = tokenForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    answer.onCancel();
                } else {
                    answer.onSuccess(new LoginResult(token));
                }
            }
        });
    }
}
