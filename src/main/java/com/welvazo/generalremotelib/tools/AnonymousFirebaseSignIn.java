package com.welvazo.generalremotelib.tools;

import android.support.annotation.NonNull;
import android.util.Log;

import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class AnonymousFirebaseSignIn {

    public String TAG = AnonymousFirebaseSignIn.class.getSimpleName();
    private FirebaseAuth mAuth;

    public AnonymousFirebaseSignIn() {
        mAuth = FirebaseAuth.getInstance();
    }

    public boolean hasAnonymousUser() {
        return mAuth.getCurrentUser() != null;
    }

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
}
