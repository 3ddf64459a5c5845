// Stand-in for the Facebook SDK (com.facebook.android:facebook-core 4.x): com.facebook.AccessToken.
package com.facebook;

import java.util.Date;

public final class AccessToken {

    private final String token;
    private final Date expires;

    /**
     * Takes only the token and its expiry, while the SDK's public constructor also takes the app
     * id, user id and permissions.
     */
    public AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public String getToken() {
        return token;
    }

    public Date getExpires() {
        return expires;
    }
}
