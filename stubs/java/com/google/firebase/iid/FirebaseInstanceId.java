// Stand-in for Firebase (com.google.firebase:firebase-iid 11): com.google.firebase.iid.FirebaseInstanceId.
package com.google.firebase.iid;

import java.util.UUID;

/** The app instance's id: its push token is made locally, once per process. */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    /**
     * A new token on every process start, unlike Firebase, whose token is kept across runs until
     * refreshed.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
