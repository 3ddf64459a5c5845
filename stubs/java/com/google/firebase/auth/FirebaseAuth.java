// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): com.google.firebase.auth.FirebaseAuth.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.provider.FirebaseInitProvider;

import java.security.SecureRandom;

/**
 * Anonymous sign-in only, with no server: the first sign-in makes a local user id and keeps it in the app's
 * SharedPreferences ("com.google.firebase.auth", key "uid"), so the same app keeps the same user across runs.
 */
public class FirebaseAuth {

    private static final String PREFS = "com.google.firebase.auth";
    private static final String KEY_UID = "uid";
    private static final String UID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null before the first sign-in of this app. */
    public FirebaseUser getCurrentUser() {
        String uid = prefs().getString(KEY_UID, null);
        return uid == null ? null : new FirebaseUser(uid);
    }

    /** Signs in as the stored anonymous user, making one first if there is none; completes on the main looper. */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (getCurrentUser() == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder uid = new StringBuilder();
            for (int i = 0; i < 28; i++) {
                uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
            }
            prefs().edit().putString(KEY_UID, uid.toString()).commit();
        }
        return Tasks.forResult(new AuthResult());
    }

    private static SharedPreferences prefs() {
        return FirebaseInitProvider.appContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
