/*
 * Makes sure a Firebase user exists. The constructor starts an anonymous sign-in only when no user
 * is signed in, and the result goes to FirebaseAuthMakerCallback.userSignedIn as the new user, or
 * null on failure. When a user already exists, no sign-in starts and the callback is never called.
 */
package com.welvazo.generalremotelib.tools;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.mikepenz.iconics.Iconics;

public class FirebaseAuthenticator {

    private final Activity activity;
    private final FirebaseAuthMakerCallback firebaseAuthMakerCallback;
    private FirebaseAuth mAuth;

    public interface FirebaseAuthMakerCallback {
        void userSignedIn(FirebaseUser user);
    }

    public FirebaseAuthenticator(Activity activity, FirebaseAuthMakerCallback firebaseAuthMakerCallback) {
        this.activity = activity;
        this.firebaseAuthMakerCallback = firebaseAuthMakerCallback;
        mAuth = FirebaseAuth.getInstance();

        if (mAuth.getCurrentUser() == null) {
            signInAnon();
        }
    }

    private void signInAnon() {
        // The listener is bound to the activity, so the Tasks API removes it when the activity
        // stops. A sign-in that finishes after that point reaches no callback.
        mAuth.signInAnonymously()
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(Iconics.TAG, "signInAnonymously:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            firebaseAuthMakerCallback.userSignedIn(user);
                        } else {
                            Log.w(Iconics.TAG, "signInAnonymously:failure", task.getException());
                            // Failure uses the same callback with null, so implementations must
                            // handle a null user.
                            firebaseAuthMakerCallback.userSignedIn(null);
                        }

                    }
                });
    }
}
