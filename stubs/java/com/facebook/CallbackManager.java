// Stand-in for the Facebook SDK (com.facebook.android:facebook-core 4.x): com.facebook.CallbackManager.
package com.facebook;

/** Where the SDK's activity results go; the login stand-in answers without an activity, so it holds nothing. */
public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
