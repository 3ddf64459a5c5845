/*
 * Creates throwaway account credentials for a visitor. The username is built from the current
 * epoch milliseconds, the password is ten random characters, and the email is that username plus a
 * fixed domain suffix. These are bundled with the caller's display name in an AnonymousObj.
 */
package chat.rocket.android.authentication.server.presentation.anonymous;

import java.security.SecureRandom;

import org.jetbrains.annotations.NotNull;

public class AnonymousUserParamGenerator {
    private static final String ANONYMOUS_USER_EMAIL_SUFFIX = "@anonymous-users.example";
    static private final String PASSWORD_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    /**
     * A single static generator is shared by every instance and every call. SecureRandom is a
     * cryptographically strong source.
     */
    private static SecureRandom rnd = new SecureRandom();

    @NotNull
    public AnonymousObj generateAnonymousUser(String name) {
        String timestamp = getTimeStamp();
        // The username depends only on the clock. Two calls in the same millisecond give the same
        // name: at time 1234, both yield temp__1234. The email inherits that same value.
        String username = "temp__" + timestamp;
        String pass = generateRandomPass();
        String email = username + ANONYMOUS_USER_EMAIL_SUFFIX;
        return new AnonymousObj(username, name, pass, email);
    }

    private String getTimeStamp() {
        return Long.toString(System.currentTimeMillis());
    }


    private String generateRandomPass() {
        int size = 10;
        StringBuilder sb = new StringBuilder(size);
        // Each of the 10 characters is drawn uniformly from the 62 in PASSWORD_CHARS, since
        // nextInt(62) returns 0 to 61. That gives 62^10 possible passwords.
        for (int i = 0; i < size; i++) sb.append(PASSWORD_CHARS.charAt(rnd.nextInt(PASSWORD_CHARS.length())));
        return sb.toString();
    }

}
