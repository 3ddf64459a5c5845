/*
 * Wraps Firebase anonymous sign-in in two forms. signIn starts the request and only logs the
 * outcome. prepareForStorageAccess is used by TVRemoteHelper as its storage preamble and returns a
 * promise that resolves with whether sign-in succeeded. Both forms report failures to
 * CrashReporter along with the task's exception.
 */
package com.welvazo.generalremotelib.tools;

import android.support.annotation.NonNull;
import android.util.Log;

import com.valderen.core.Promise;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tvremote.TVRemoteHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class AnonymousFirebaseSignIn implements TVRemoteHelper.StoragePreamble {

    public String TAG = AnonymousFirebaseSignIn.class.getSimpleName();
    private FirebaseAuth mAuth;

    public AnonymousFirebaseSignIn() {
        mAuth = FirebaseAuth.getInstance();
    }

    /**
     * True when FirebaseAuth has any current user, not only an anonymous one.
     */
    public boolean hasAnonymousUser() {
        return mAuth.getCurrentUser() != null;
    }

    /**
     * Nothing is returned or called back, so callers can learn the result only by checking
     * hasAnonymousUser later.
     */
    public void signIn() {
        mAuth.signInAnonymously()
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInAnonymously:success");

                        } else {
                            Log.w(TAG, "signInAnonymously:failure", task.getException());
                            CrashReporter.reportFabric("signInAnonymously:failure - " + task.getException());
                        }

                    }
                });
    }

    /** Signs in (or finds the user signed in) before the remote storage is used; resolves once sign-in has ended. */
    @Override
    public Promise<Boolean> prepareForStorageAccess() {
        final Promise.Defer<Boolean> defer = Promise.defer();
        mAuth.signInAnonymously()
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (!task.isSuccessful())
                            CrashReporter.reportFabric("signInAnonymously:failure - " + task.getException());
                        // The promise is always resolved and never rejected, with false on
                        // failure, so callers must check the value.
                        defer.resolveWithResult(task.isSuccessful());
                    }
                });
        return defer.promise;
    }
}
