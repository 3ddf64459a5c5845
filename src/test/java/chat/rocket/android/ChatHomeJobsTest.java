/*
 * Drives the chat home of the running app through Robolectric against the chat server that
 * AppRunner supplies, checking both what the screens show and what the server recorded. Each test
 * first reaches the home as a new anonymous user through ChatJobsTest's helpers. It then works the
 * drawer, taps texts and types into fields, waiting with runUntil for answers that arrive
 * asynchronously. The server's user list is read by index: bob is registered by a field
 * initializer, so the user the test creates is read at index 1.
 */
package chat.rocket.android;

import static chat.rocket.android.ChatJobsTest.drawer;
import static chat.rocket.android.ChatJobsTest.next;
import static chat.rocket.android.ChatJobsTest.openChatAsNewAnonymousUser;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.click;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.runUntil;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import chat.rocket.android.chatroom.ui.ChatRoomActivity;
import chat.rocket.android.dagger.module.AppModule;
import chat.rocket.android.main.ui.ChatRoomsActivity;
import chat.rocket.android.push.FirebaseTokenService;
import chat.rocket.android.settings.password.ui.PasswordActivity;
import chat.rocket.core.RocketChatClient;
import chat.rocket.core.internal.rest.RestKt;
import chat.rocket.server.RocketChatServer;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zalnotor.whirlpool_ac_remotes.AppRunner;

import java.util.Arrays;

import kotlin.coroutines.experimental.EmptyCoroutineContext;
import kotlinx.coroutines.experimental.BuildersKt;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The chat home's jobs (rooms, popular channels, profile, password, push token) through the running app. */
@RunWith(RobolectricTestRunner.class)
public class ChatHomeJobsTest {
    /**
     * Each test instance takes its server from AppRunner, and the next field registers bob on it
     * before any test body runs, which puts bob ahead of the user the test creates.
     */
    private final RocketChatServer server = AppRunner.chatServer();
    private final RocketChatServer.User bob = server.addUser("bob", "pw", "Bob", "bob@example.com");

    @After
    public void tearDown() throws Exception {
        // Resets the app's singletons after each test so state left by one test's app run does not
        // carry into the next.
        AppRunner.resetSingletons();
    }

    private RocketChatServer.Room room(String name) {
        // The same string is passed as both the first and second constructor argument, with bob
        // and 0 after them; nobody is made a member here, so each test sets membership itself.
        RocketChatServer.Room room = new RocketChatServer.Room(name, name, bob, 0);
        server.getRooms().add(room);
        return room;
    }

    /** The user's screen shows the text once the server answered. */
    private static void shows(Activity screen, String text) throws Exception {
        // Polls through runUntil because the text appears only after the server's answer reaches
        // the UI; the assertion message is the text itself, so a failure names what never showed.
        assertTrue(text, runUntil(() -> visibleTexts(screen.getWindow().getDecorView()).contains(text)));
    }

    /** The room screen that the tap started, its name first. */
    private static void roomOpens(ChatRoomsActivity home, String name) throws Exception {
        // next() checks that the last started activity is a ChatRoomActivity and sets it up from
        // its intent; the room's name must be the first visible text of its window.
        assertEquals(name, visibleTexts(next(home, ChatRoomActivity.class).getWindow().getDecorView()).get(0));
    }

    /**
     * Sets the text straight on the EditText found by id; the cast throws if the id belongs to
     * another view type.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void c3JoinedRoomsListedThenOneOpens() throws Exception {
        RocketChatServer.Room general = room("general");
        room("random");
        ChatRoomsActivity home = openChatAsNewAnonymousUser("Carol");
        // Membership is added after the login, so only the joined room general should appear in
        // the chats list, while random exists on the server but stays out.
        general.getMembers().add(server.getUsers().get(1));
        drawer(home, R.string.title_chats);
        shows(home, "general");
        // Checked only after general has appeared, so the list has loaded by the time random is
        // found absent.
        assertFalse(visibleTexts(home.findViewById(R.id.fragment_container)).contains("random"));
        click(home.findViewById(R.id.fragment_container), "general");
        roomOpens(home, "general");
    }

    @Test
    public void c7PopularChannelJoinedOnTap() throws Exception {
        // No one joins general, so it can only appear on the home as a channel the user is not yet
        // in.
        RocketChatServer.Room general = room("general");
        ChatRoomsActivity home = openChatAsNewAnonymousUser("Carol");
        shows(home, "general");
        click(home.findViewById(R.id.fragment_container), "general");
        roomOpens(home, "general");
        // The tap on general must have added the anonymous user, at index 1, to the room's members
        // on the server.
        assertTrue(general.getMembers().contains(server.getUsers().get(1)));
    }

    @Test
    public void c8ProfileShownThenUpdatedOrATakenUsernameAnswered() throws Exception {
        ChatRoomsActivity home = openChatAsNewAnonymousUser("Carol");
        RocketChatServer.User carol = server.getUsers().get(1);
        drawer(home, R.string.title_profile);
        shows(home, carol.getUsername());
        // The first three visible texts of the profile form must be, in order, the display name,
        // the username and the email the server holds for the user.
        assertEquals(Arrays.asList("Carol", carol.getUsername(), carol.getEmail()), visibleTexts(home.findViewById(R.id.fragment_container)).subList(0, 3));
        type(home, R.id.text_name, "Caroline");
        // bob is already registered, so this update must be refused, with the server's
        // error-field-unavailable message shown in a toast.
        type(home, R.id.text_username, "bob");
        type(home, R.id.text_email, "carol@example.com");
        click(home.findViewById(R.id.fragment_container), home.getString(R.string.action_update));
        assertTrue(runUntil(() -> ShadowToast.showedToast("bob is already in use :( [error-field-unavailable]")));
        // Only the username is retyped; name and email still hold what was typed before, and the
        // second update must apply all three on the server.
        type(home, R.id.text_username, "carol");
        click(home.findViewById(R.id.fragment_container), home.getString(R.string.action_update));
        assertTrue(runUntil(() -> ShadowToast.showedToast(home.getString(R.string.msg_profile_updated))));
        assertEquals(Arrays.asList("Caroline", "carol", "carol@example.com"), Arrays.asList(carol.getName(), carol.getUsername(), carol.getEmail()));
    }

    @Test
    public void c9ChangedPasswordLogsIn() throws Exception {
        ChatRoomsActivity home = openChatAsNewAnonymousUser("Carol");
        drawer(home, R.string.title_settings);
        shows(home, home.getString(R.string.title_password));
        click(home.findViewById(R.id.fragment_container), home.getString(R.string.title_password));
        // The password screen is a separate activity started from the settings item, so it is set
        // up from the intent the home started.
        PasswordActivity password = next(home, PasswordActivity.class);
        type(password, R.id.text_new_password, "new-pw");
        click(password.getWindow().getDecorView(), home.getString(R.string.action_update));
        assertTrue(runUntil(() -> ShadowToast.showedToast(home.getString(R.string.msg_password_updated))));
        // A new client built outside the app, pointed at the app's default server, shows the new
        // password works on the server itself.
        AppModule module = new AppModule();
        RocketChatClient client = new RocketChatClient(new OkHttpClient(), "http://" + home.getString(R.string.default_server),
                module.provideTokenRepository(), module.providePlatformLogger());
        // runBlocking rethrows a failure from login, so the test fails here if the changed
        // password is not accepted.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> RestKt.login(client, server.getUsers().get(1).getUsername(), "new-pw", null, c));
    }

    @Test
    public void c14PushTokenRegisteredWithTheServer() throws Exception {
        openChatAsNewAnonymousUser("Carol");
        // Creates the token service and delivers one start command, with flags 0 and start id 1;
        // the test then expects the device's token to reach the server.
        Robolectric.buildService(FirebaseTokenService.class).create().startCommand(0, 1);
        String carol = server.getUsers().get(1).getId();
        // Waits until the server's push-token map holds, under the anonymous user's id, the same
        // token Firebase reports for the device.
        assertTrue(runUntil(() -> FirebaseInstanceId.getInstance().getToken().equals(server.getPushTokens().get(carol))));
    }
}
