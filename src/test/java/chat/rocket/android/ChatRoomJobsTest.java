/*
 * Drives the whole app under Robolectric against the chat server from AppRunner. Each test has Bob
 * post through his own REST client, then openRoom takes a new anonymous user from the chat home
 * into the channel and waits until the last message shows and the server has a stream open. The
 * tests then act through the room's buttons and long-press dialogs. They check the result either
 * in the server's room record (message text, sender, reactions, pin flag) or in the texts visible
 * on screen. The room and Bob are registered before each test, and the app's singletons are reset
 * after it.
 */
package chat.rocket.android;

import static chat.rocket.android.ChatJobsTest.next;
import static chat.rocket.android.ChatJobsTest.openChatAsNewAnonymousUser;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.runUntil;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import chat.rocket.android.authentication.infraestructure.MemoryTokenRepository;
import chat.rocket.android.chatroom.ui.ChatRoomActivity;
import chat.rocket.android.chatroom.ui.PinnedMessagesActivity;
import chat.rocket.android.main.ui.ChatRoomsActivity;
import chat.rocket.core.RocketChatClient;
import chat.rocket.core.internal.rest.MessagesKt;
import chat.rocket.core.internal.rest.RestKt;
import chat.rocket.server.RocketChatServer;

import com.zalnotor.whirlpool_ac_remotes.AppRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import kotlin.coroutines.experimental.EmptyCoroutineContext;
import kotlinx.coroutines.experimental.BuildersKt;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The chat room's jobs through the running app: a channel tapped on the chat home, its messages, pins and members. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomJobsTest {
    private final RocketChatServer server = AppRunner.chatServer();
    /**
     * Bob must be the only user added before the anonymous one, because the tests read that user
     * as server.getUsers().get(1).
     */
    private final RocketChatServer.User bob = server.addUser("bob", "pw", "Bob", null);
    /**
     * The id "r1" is the room id that bobSays posts to.
     */
    private final RocketChatServer.Room room = new RocketChatServer.Room("r1", "general", bob, 0);

    @Before
    public void openRoomOfBob() {
        // The room is registered and Bob made a member before any client lists channels, so the
        // home screen can offer "general".
        server.getRooms().add(room);
        room.getMembers().add(bob);
    }

    @After
    public void tearDown() throws Exception {
        // Resetting the app's singletons keeps one test's session and state from leaking into the
        // next.
        AppRunner.resetSingletons();
    }

    /** Bob posts to the room through his own client. */
    private void bobSays(String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The URL is built from the app's own default protocol and server strings, so Bob talks to
        // the same server the app does.
        String url = app.getString(R.string.default_protocol) + app.getString(R.string.default_server);
        // A separate in-memory token store keeps Bob's login apart from the app's session; the
        // last argument ignores what it is given.
        RocketChatClient client = new RocketChatClient(new OkHttpClient(), url, new MemoryTokenRepository(), s -> { });
        // runBlocking runs each suspend call to its end on the test thread, so the login finishes
        // before the send starts.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> RestKt.login(client, "bob", "pw", null, c));
        // The message id is "m-" plus the text, so texts should not repeat within one test.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> MessagesKt.sendMessage(client, "m-" + text, "r1", text, c));
    }

    /** A new anonymous user Carol taps Bob's channel on the chat home (joining it): the room once its history is shown. */
    private ChatRoomActivity openRoom(String lastMessage) throws Exception {
        ChatRoomsActivity home = openChatAsNewAnonymousUser("Carol");
        // runUntil returns whether the condition came true; asserting on it turns a timeout into a
        // clear failure instead of a later failed lookup.
        assertTrue(runUntil(() -> visibleTexts(home.getWindow().getDecorView()).contains("general")));
        AppRunner.click(home.getWindow().getDecorView(), "general");
        ChatRoomActivity chatRoom = next(home, ChatRoomActivity.class);
        // Waiting for a server stream as well as the history means messages Bob posts later can be
        // checked as shown live.
        assertTrue(runUntil(() -> shows(chatRoom, lastMessage) && !server.getStreams().isEmpty()));
        return chatRoom;
    }

    private static boolean shows(Activity activity, String text) {
        return visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Long-presses the message and picks the action, then (for a reaction) the emoji. */
    private static void act(ChatRoomActivity chatRoom, String message, String... choices) throws Exception {
        // find locates the view showing the message text, and a long click on it opens the action
        // dialog.
        AppRunner.find(chatRoom.getWindow().getDecorView(), message).performLongClick();
        for (String choice : choices) {
            // Each choice is waited for in the latest dialog, because picking add-reaction opens a
            // further dialog listing the emoji.
            assertTrue(runUntil(() -> AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice) != null));
            AppRunner.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice);
        }
    }

    @Test
    public void c4HistorySendLiveMessageAndReaction() throws Exception {
        bobSays("welcome");
        ChatRoomActivity chatRoom = openRoom("welcome");
        ((EditText) chatRoom.findViewById(R.id.text_message)).setText("hi all");
        chatRoom.findViewById(R.id.button_send).performClick();
        // Two messages: Bob's "welcome" at index 0 and Carol's at index 1.
        assertTrue(runUntil(() -> room.getMessages().size() == 2));
        String carol = server.getUsers().get(1).getUsername();
        assertEquals("hi all", room.getMessages().get(1).get("msg"));
        // The "u" entry of a stored message is a map that holds the sender's username.
        assertEquals(carol, ((Map<?, ?>) room.getMessages().get(1).get("u")).get("username"));
        bobSays("anyone here?");
        // Bob posts after the room is open, so this message can only appear through the live
        // stream.
        assertTrue(runUntil(() -> shows(chatRoom, "anyone here?")));
        act(chatRoom, "welcome", chatRoom.getString(R.string.action_msg_add_reaction), ":+1:");
        // The expected stored value maps ":+1:" to a map of "usernames" to a one-item list holding
        // Carol.
        assertTrue(runUntil(() -> Collections.singletonMap(":+1:", Collections.singletonMap("usernames", Arrays.asList(carol)))
                .equals(room.getMessages().get(0).get("reactions"))));
    }

    @Test
    public void c5PinnedMessageInThePinnedList() throws Exception {
        // The server setting is turned on before Bob posts and before the room opens.
        server.getSettings().put("Message_AllowPinning", true);
        bobSays("read this");
        ChatRoomActivity chatRoom = openRoom("read this");
        act(chatRoom, "read this", chatRoom.getString(R.string.action_msg_pin));
        // The pin lands on message 0, the only message in the room.
        assertTrue(runUntil(() -> Boolean.TRUE.equals(room.getMessages().get(0).get("pinned"))));
        chatRoom.findViewById(R.id.button_pinned).performClick();
        PinnedMessagesActivity pinned = next(chatRoom, PinnedMessagesActivity.class);
        // The pinned list is a new screen started from the room, so the text is looked for on that
        // activity.
        assertTrue(runUntil(() -> shows(pinned, "read this")));
    }

    @Test
    public void c6MembersListed() throws Exception {
        bobSays("hello");
        ChatRoomActivity chatRoom = openRoom("hello");
        chatRoom.findViewById(R.id.button_members).performClick();
        // Bob is listed by his username "bob" and Carol by whatever username the server gave the
        // anonymous user.
        assertTrue(runUntil(() -> shows(chatRoom, "bob") && shows(chatRoom, server.getUsers().get(1).getUsername())));
    }
}
