/*
 * Walks the chat's login paths in the running app: reopening with stored credentials, password
 * login with and without a two-factor code, Facebook login, logging out, and a bad server URL.
 * Most tests first become a new anonymous user, then reach the server screen from the drawer's Log
 * in item, type the URL built from the app's own strings and connect. Fields appear only after
 * asynchronous steps, so typing is retried inside runUntil through a helper that reports whether
 * the field exists yet. Restarts go through ChatJobsTest.remote, the controller of the remote
 * app's main screen, which an earlier openChat() must have set.
 */
package chat.rocket.android;

import static chat.rocket.android.ChatJobsTest.drawer;
import static chat.rocket.android.ChatJobsTest.next;
import static chat.rocket.android.ChatJobsTest.openChat;
import static chat.rocket.android.ChatJobsTest.openChatAsNewAnonymousUser;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.runUntil;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import chat.rocket.android.authentication.ui.AuthenticationActivity;
import chat.rocket.android.main.ui.ChatRoomsActivity;
import chat.rocket.server.RocketChatServer;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalnotor.whirlpool_ac_remotes.AppRunner;
import com.zalnotor.whirlpool_ac_remotes.MainActivity;
import com.zalnotor.whirlpool_ac_remotes.utils.RemoteConfigHandler;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The chat's login jobs through the running app: returning users, log in, log out, the server screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatLoginJobsTest {
    /**
     * The server AppRunner supplies; users registered on it here are the ones the app logs in as.
     */
    private final RocketChatServer server = AppRunner.chatServer();

    @After
    public void tearDown() throws Exception {
        AppRunner.resetSingletons();
    }

    /** The chat home's drawer "Log in": the server screen, where the URL is typed and connected to. */
    private static AuthenticationActivity serverScreen(ChatRoomsActivity home, String url) throws Exception {
        // The drawer item starts a new AuthenticationActivity from the home, which next() sets up
        // from its intent.
        drawer(home, R.string.action_log_in);
        AuthenticationActivity authentication = next(home, AuthenticationActivity.class);
        // The URL field is not there the moment the screen is set up, so typing is retried until
        // it exists.
        assertTrue(runUntil(() -> type(authentication, R.id.text_server_url, url)));
        authentication.findViewById(R.id.button_connect).performClick();
        return authentication;
    }

    /** Types the text into the field when the screen shows it; false while it does not. */
    private static boolean type(Activity activity, int field, String text) {
        // findViewById gives null before the field's step is shown; the returned boolean lets
        // runUntil keep polling until then.
        EditText view = activity.findViewById(field);
        if (view != null) view.setText(text);
        return view != null;
    }

    /** From the chat home to the login screen of the app's server, where the user and password are sent. */
    private static AuthenticationActivity logIn(ChatRoomsActivity home, String username, String password) throws Exception {
        // After connecting, the login form takes the place of the server step, so the username
        // field is awaited before typing; the password field is then expected to be there too.
        AuthenticationActivity authentication = serverScreen(home, url(home));
        assertTrue(runUntil(() -> type(authentication, R.id.text_username_or_email, username)));
        type(authentication, R.id.text_password, password);
        authentication.findViewById(R.id.button_log_in).performClick();
        return authentication;
    }

    /** The chat server the app's strings name. */
    private static String url(Activity activity) {
        // Protocol and host are separate strings, so the server URL is their concatenation.
        return activity.getString(R.string.default_protocol) + activity.getString(R.string.default_server);
    }

    /** Whether the chat home's drawer, opened, lists the item. */
    private static boolean drawerShows(ChatRoomsActivity home, int item) {
        ((ViewGroup) home.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        // Reads only the navigation view's visible texts; inside runUntil the drawer is opened
        // again on every poll until the item shows.
        return visibleTexts(home.findViewById(R.id.view_navigation)).contains(home.getString(item));
    }

    /** A new process of the app (the remote app's screen gone with the old one), then its chat icon tapped. */
    private static AuthenticationActivity reopenChat() throws Exception {
        // Goes through the same chat icon as the first launch, on the restarted main screen.
        return openChat(restart());
    }

    /** A new process of the app, the remote app's screen gone with the old one. */
    private static MainActivity restart() throws Exception {
        // The old main activity is taken through pause, stop and destroy before
        // AppRunner.restart() starts a new one, whose controller replaces the static field so a
        // later restart acts on it.
        ChatJobsTest.remote.pause().stop().destroy();
        return (ChatJobsTest.remote = AppRunner.restart()).get();
    }

    @Test
    public void c2StoredAnonymousUserLogsInByItselfUntilANewerPrivacyPolicy() throws Exception {
        openChatAsNewAnonymousUser("Carol");
        // The stored anonymous user must get in without the terms or the name dialog, so next()
        // must find the home started straight from the authentication screen.
        next(reopenChat(), ChatRoomsActivity.class); // no terms, no name: a dialog would hold it
        MainActivity app = restart();
        // The remote privacy policy version is raised to 2 and fetched before the chat opens, so
        // the consent on record is older than the latest.
        FirebaseRemoteConfig.setServerValueForTest("privacy_policy_version", "2");
        RemoteConfigHandler.getInstance().fetchData();
        // With no names passed, consentAndName only accepts the terms and then waits for the home,
        // so a name dialog would hold it; the server must still hold just the one user made
        // earlier.
        ChatJobsTest.consentAndName(openChat(app)); // the terms again, no name asked
        assertEquals(1, server.getUsers().size());
    }

    @Test
    public void c2OAuthUserGoesStraightIn() throws Exception {
        RocketChatServer.User ann = server.addUser("ann", "pw", "Ann", null);
        RocketChatServer.Room support = new RocketChatServer.Room("r1", "support", ann, 0);
        // ann is made a member of support, so her home must list it once she is logged in.
        support.getMembers().add(ann);
        server.getRooms().add(support);
        // The anonymous home comes first, because its drawer is the way to the server screen where
        // ann logs in.
        next(logIn(openChatAsNewAnonymousUser("Carol"), "ann", "pw"), ChatRoomsActivity.class);
        // After the restart the stored login must take ann straight to the home, with Log out in
        // the drawer.
        ChatRoomsActivity home = next(reopenChat(), ChatRoomsActivity.class);
        assertTrue(runUntil(() -> visibleTexts(home.getWindow().getDecorView()).contains("support")));
        assertTrue(drawerShows(home, R.string.action_log_out));
    }

    @Test
    public void c10LogInWithPasswordAndTwoFactorCode() throws Exception {
        // setTotp makes the server ask for the code 123456 after a correct password.
        server.addUser("ann", "pw", "Ann", null).setTotp("123456");
        AuthenticationActivity authentication = logIn(openChatAsNewAnonymousUser("Carol"), "ann", "pw");
        // The two-factor field appears only after the password step; a wrong code first must bring
        // the server's totp-invalid toast and leave the field for a retry.
        assertTrue(runUntil(() -> type(authentication, R.id.text_two_factor_auth, "000000")));
        authentication.findViewById(R.id.button_confirm).performClick();
        assertTrue(runUntil(() -> ShadowToast.showedToast("TOTP invalid [totp-invalid]")));
        type(authentication, R.id.text_two_factor_auth, "123456");
        authentication.findViewById(R.id.button_confirm).performClick();
        ChatRoomsActivity home = next(authentication, ChatRoomsActivity.class);
        assertTrue(runUntil(() -> drawerShows(home, R.string.action_log_out)));
    }

    @Test
    public void c10FacebookLogIn() throws Exception {
        RocketChatServer.User fay = server.addOAuthAccount("facebook", "fb-token", "Fay", "fay@example.com");
        // An access token valid for 3 600 000 ms, one hour from now, carrying the same value as
        // the Facebook account added on the server.
        LoginManager.setAccessTokenForTest(new AccessToken("fb-token", new Date(System.currentTimeMillis() + 3_600_000)));
        ChatRoomsActivity home = openChatAsNewAnonymousUser("Carol");
        AuthenticationActivity authentication = serverScreen(home, url(home));
        assertTrue(runUntil(() -> authentication.findViewById(R.id.button_facebook) != null));
        authentication.findViewById(R.id.button_facebook).performClick();
        next(authentication, ChatRoomsActivity.class);
        // The account has a username after the Facebook login, showing the server completed the
        // sign-in for it.
        assertNotNull(fay.getUsername());
    }

    @Test
    public void c11LogOutBackToTheAuthenticationScreen() throws Exception {
        server.addUser("ann", "pw", "Ann", null);
        ChatRoomsActivity home = next(logIn(openChatAsNewAnonymousUser("Carol"), "ann", "pw"), ChatRoomsActivity.class);
        assertTrue(runUntil(() -> drawerShows(home, R.string.action_log_out)));
        drawer(home, R.string.action_log_out);
        // Logging out must start the authentication screen, which in turn must start a home again
        // for an anonymous user, now offering Log in.
        ChatRoomsActivity anonymous = next(next(home, AuthenticationActivity.class), ChatRoomsActivity.class);
        assertTrue(runUntil(() -> drawerShows(anonymous, R.string.action_log_in)));
    }

    @Test
    public void c13ServerScreenAnswersAnInvalidUrlThenShowsTheLogin() throws Exception {
        ChatRoomsActivity home = openChatAsNewAnonymousUser("Carol");
        // Text that is no URL must be answered with the invalid-URL toast, leaving the screen for
        // another try.
        AuthenticationActivity authentication = serverScreen(home, "not a server");
        assertTrue(ShadowToast.showedToast(home.getString(R.string.msg_invalid_server_url)));
        type(authentication, R.id.text_server_url, url(home));
        authentication.findViewById(R.id.button_connect).performClick();
        // Once a valid URL is connected the login step must show, found here by the text of its
        // Facebook login button.
        assertTrue(runUntil(() -> AppRunner.find(authentication.getWindow().getDecorView(), home.getString(R.string.action_log_in_facebook)) != null));
    }
}
