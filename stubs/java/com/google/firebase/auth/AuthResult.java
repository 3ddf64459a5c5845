// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): com.google.firebase.auth.AuthResult.
package com.google.firebase.auth;

/** The result type of {@link FirebaseAuth#signInAnonymously()}; callers read the user from getCurrentUser(). */
public class AuthResult {

    AuthResult() {
    }
}
