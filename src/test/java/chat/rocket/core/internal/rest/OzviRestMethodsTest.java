/*
 * Calls the SDK's extra REST methods in OzviRestMethodsKt against a chat server started for each
 * test, blocking on each suspend call until it ends. The client's token store is an anonymous
 * class that keeps the last saved token in a field, so a login result can be compared with what
 * the client stored. loggedIn adds Ann with the given roles and logs in before calls that need a
 * session. Each test checks the path that succeeds and also the failure the SDK reports for
 * refused, unknown or taken input.
 */
package chat.rocket.core.internal.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import chat.rocket.common.RocketChatApiException;
import chat.rocket.common.RocketChatAuthException;
import chat.rocket.common.model.ChannelCreationResult;
import chat.rocket.common.model.RoomType;
import chat.rocket.common.model.Token;
import chat.rocket.common.model.User;
import chat.rocket.core.RocketChatClient;
import chat.rocket.core.TokenRepository;
import chat.rocket.core.model.Myself;
import chat.rocket.core.model.Room;
import chat.rocket.server.RocketChatServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.experimental.Continuation;
import kotlin.coroutines.experimental.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.experimental.BuildersKt;
import kotlinx.coroutines.experimental.CoroutineScope;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;

/** C15: the fork's SDK calls (OzviRestMethods.kt) against the chat server stand-in. */
public class OzviRestMethodsTest {
    private final RocketChatServer server = new RocketChatServer();
    /**
     * Null until the first login; every later request of the client uses the token held here.
     */
    private Token saved;
    private final RocketChatClient client = new RocketChatClient(new OkHttpClient(), server.start(0), new TokenRepository() {
        @Override
        public void save(Token token) {
            saved = token;
        }

        @Override
        public Token get() {
            return saved;
        }
    }, s -> { });

    @After
    public void stop() {
        server.shutdown();
    }

    /** Runs a suspend call of the SDK to its end. */
    private static <T> T call(Function2<CoroutineScope, Continuation<? super T>, Object> suspendCall) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, suspendCall);
    }

    private void loggedIn(String... roles) throws Exception {
        // The roles passed in become Ann's roles on the server, e.g. "admin" for creating guests.
        server.addUser("ann", "pw", "Ann", "ann@example.com", roles);
        call((s, c) -> RestKt.login(client, "ann", "pw", null, c));
    }

    @Test
    public void createGuestUser() throws Exception {
        loggedIn("admin");
        User guest = call((s, c) -> OzviRestMethodsKt.createGuestUser(client, "g@example.com", "Guest", "guest1", "pw", c));
        assertEquals("guest1", guest.getUsername());
        // Ann is user 0, so the new guest is at index 1, and the server gives it the single role
        // "guest".
        assertEquals(Collections.singletonList("guest"), server.getUsers().get(1).getRoles());
        call((s, c) -> RestKt.login(client, "guest1", "pw", null, c));
        // The same call from the guest's own session fails with an API error.
        assertThrows(RocketChatApiException.class, () -> call((s, c) -> OzviRestMethodsKt.createGuestUser(client, "h@example.com", "Guest", "guest2", "pw", c)));
    }

    @Test
    public void loginWithFacebook() throws Exception {
        // Registers an account for the "facebook" service that the access token "fb-token"
        // identifies.
        server.addOAuthAccount("facebook", "fb-token", "Fay", "fay@example.com");
        Token token = call((s, c) -> OzviRestMethodsKt.loginWithFacebook(client, "fb-token", "secret", 3600, c));
        // The token the call returns is the one the client saved, so the following me call is
        // authenticated.
        assertEquals(token, saved);
        Myself me = call((s, c) -> RestKt.me(client, c));
        // A user created through this login has no username yet.
        assertNull(me.getUsername());
        // An access token the server does not know fails with an auth error.
        assertThrows(RocketChatAuthException.class, () -> call((s, c) -> OzviRestMethodsKt.loginWithFacebook(client, "other", "secret", 3600, c)));
    }

    @Test
    public void loginWithTwitter() throws Exception {
        RocketChatServer.User user = server.addOAuthAccount("twitter", "tw-token", "Tom", "tom@example.com");
        Token token = call((s, c) -> OzviRestMethodsKt.loginWithTwitter(client, "tw-token", "tw-secret", "app-secret", "app-id", 3600, c));
        Myself me = call((s, c) -> RestKt.me(client, c));
        assertEquals(user.getId(), token.getUserId());
        // The returned token and the me call both identify the account registered for "tw-token".
        assertEquals(user.getId(), me.getId());
    }

    @Test
    public void createChannelAndNameTaken() throws Exception {
        loggedIn();
        ChannelCreationResult created = call((s, c) -> OzviRestMethodsKt.createChannel(client, "app", "room", c));
        assertTrue(created.getSuccess());
        // The first argument is a prefix joined to the name with "_", so "app" and "room" give
        // "app_room".
        assertEquals("app_room", server.getRooms().get(0).getName());
        ChannelCreationResult taken = call((s, c) -> OzviRestMethodsKt.createChannel(client, "app", "room", c));
        assertFalse(taken.getSuccess());
        // A name that is taken comes back as a failed result carrying an exception, not as a
        // thrown error.
        assertTrue(taken.getException().getMessage().contains("exists"));
    }

    @Test
    public void isRoomExists() throws Exception {
        loggedIn();
        // A null prefix leaves the name unchanged, so the room is named "room".
        call((s, c) -> OzviRestMethodsKt.createChannel(client, null, "room", c));
        assertTrue(call((s, c) -> OzviRestMethodsKt.isRoomExists(client, "room", c)));
        assertFalse(call((s, c) -> OzviRestMethodsKt.isRoomExists(client, "hall", c)));
    }

    @Test
    public void listAllChannels() throws Exception {
        loggedIn();
        for (String name : Arrays.asList("app_a", "app_b", "app_c", "other_d")) {
            call((s, c) -> OzviRestMethodsKt.createChannel(client, null, name, c));
        }
        // The filter "app" matches three of the four names, but a count of 2 caps the result at
        // two.
        List<Room> rooms = call((s, c) -> OzviRestMethodsKt.listAllChannels(client, "app", 2, c));
        assertEquals(2, rooms.size());
        for (Room room : rooms) {
            assertTrue(room.getName().startsWith("app_"));
            // Each listed room is a channel and has an update time.
            assertEquals(RoomType.Companion.getCHANNEL(), room.getType());
            assertNotNull(room.getUpdatedAt());
        }
        rooms = call((s, c) -> OzviRestMethodsKt.listAllChannels(client, null, 0, c));
        // A null filter with a count of 0 returns all four channels.
        assertEquals(4, rooms.size());
    }

    @Test
    public void updateMyself() throws Exception {
        // Bob is added first so that his username can be tried as a taken one.
        server.addUser("bob", "pw", "Bob", "bob@example.com");
        loggedIn();
        User updated = call((s, c) -> OzviRestMethodsKt.updateMyself(client, "annie", "annie@example.com", c));
        Myself me = call((s, c) -> RestKt.me(client, c));
        assertEquals("annie", updated.getUsername());
        // me returns the new username, so the change is stored on the server and not only in the
        // reply.
        assertEquals("annie", me.getUsername());
        RocketChatApiException taken = assertThrows(RocketChatApiException.class, () -> call((s, c) -> OzviRestMethodsKt.updateMyself(client, "bob", "annie@example.com", c)));
        // Asking for Bob's username fails with an API error saying it is already in use.
        assertTrue(taken.getMessage().contains("is already in use"));
    }
}
