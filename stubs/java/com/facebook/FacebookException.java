// Stand-in for the Facebook SDK (com.facebook.android:facebook-core 4.x): com.facebook.FacebookException.
package com.facebook;

public class FacebookException extends RuntimeException {
}
