/*
 * Tests the chat room presenters directly against a chat server, with one Recorder object serving
 * as the chat room, pinned messages and members view. Before each test, room "r1" named "support"
 * is added with Ann and Bob as members, the URL is saved as current, and Ann logs in through a
 * factory client. bobSays posts through a separate client. openRoom connects a connection manager,
 * asks the presenter for the history, and waits until it is shown and the server has a stream.
 * until pumps the main looper in 50 ms steps. The presenters' results are checked in the
 * Recorder's lists and in the server's message records.
 */
package chat.rocket.android.chatroom;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import chat.rocket.android.authentication.infraestructure.MemoryTokenRepository;
import chat.rocket.android.chatroom.domain.UriInteractor;
import chat.rocket.android.chatroom.presentation.ChatRoomNavigator;
import chat.rocket.android.chatroom.presentation.ChatRoomPresenter;
import chat.rocket.android.chatroom.presentation.ChatRoomView;
import chat.rocket.android.chatroom.presentation.PinnedMessagesPresenter;
import chat.rocket.android.chatroom.presentation.PinnedMessagesView;
import chat.rocket.android.chatroom.ui.ChatRoomActivity;
import chat.rocket.android.chatroom.viewmodel.MessageViewModel;
import chat.rocket.android.chatroom.viewmodel.ViewModelMapper;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.dagger.module.AppModule;
import chat.rocket.android.infrastructure.LocalRepository;
import chat.rocket.android.members.presentation.MembersView;
import chat.rocket.android.members.viewmodel.MemberViewModel;
import chat.rocket.android.server.domain.CurrentServerRepository;
import chat.rocket.android.server.domain.GetChatRoomsInteractor;
import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.domain.GetSettingsInteractor;
import chat.rocket.android.server.domain.SaveChatRoomsInteractor;
import chat.rocket.android.server.domain.SettingsRepository;
import chat.rocket.android.server.infraestructure.ConnectionManagerFactory;
import chat.rocket.android.server.infraestructure.RocketChatClientFactory;
import chat.rocket.core.RocketChatClient;
import chat.rocket.core.internal.rest.MessagesKt;
import chat.rocket.core.internal.rest.RestKt;
import chat.rocket.core.model.Value;
import chat.rocket.server.RocketChatServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.experimental.Continuation;
import kotlin.coroutines.experimental.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.experimental.BuildersKt;
import kotlinx.coroutines.experimental.CoroutineScope;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat room's presenters through a view that records what it is told: history, sending, live messages, pins, members, reactions. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    private final RocketChatServer server = new RocketChatServer();
    private final String url = server.start(0);
    private final AppModule module = new AppModule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final RocketChatClientFactory factory = new RocketChatClientFactory(new OkHttpClient(), module.provideTokenRepository(), s -> { });
    /**
     * One SharedPreferences instance backs the local, settings and current-server repositories, so
     * what one stores the others can read.
     */
    private final SharedPreferences prefs = module.provideSharedPreferences(app);
    private final LocalRepository local = module.provideLocalRepository(prefs);
    private final SettingsRepository settings = module.provideSettingsRepository(local);
    private final CurrentServerRepository currentServer = module.provideCurrentServerRepository(prefs);
    private final GetCurrentServerInteractor serverInteractor = new GetCurrentServerInteractor(currentServer);
    private final CancelStrategy strategy = new CancelStrategy(Robolectric.buildActivity(FragmentActivity.class).setup().get(), module.provideJob());
    /**
     * A single Recorder is passed to every presenter, so all of them write into the same lists.
     */
    private final Recorder view = new Recorder();
    private final RocketChatServer.User ann = server.addUser("ann", "pw", "Ann", "ann@example.com");
    private final RocketChatServer.Room room = new RocketChatServer.Room("r1", "support", ann, 0);

    @Before
    public void logIn() throws Exception {
        server.getRooms().add(room);
        room.getMembers().add(ann);
        // Bob is created here as the second member; he posts only through bobSays.
        room.getMembers().add(server.addUser("bob", "pw", "Bob", "bob@example.com"));
        // Saved as current so every presenter that asks the server interactor gets this URL.
        currentServer.save(url);
        // Ann logs in through a factory client before any presenter is built.
        call((s, c) -> RestKt.login(factory.create(url), "ann", "pw", null, c));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        com.zalnotor.whirlpool_ac_remotes.AppRunner.resetSingletons();
    }

    private static <T> T call(Function2<CoroutineScope, Continuation<? super T>, Object> suspendCall) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, suspendCall);
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds, each advancing the main looper's clock by 50 ms (so delayed tasks
        // run) and sleeping 10 ms so the server can answer.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /** Bob posts a message through his own client. */
    private void bobSays(String text) throws Exception {
        // Bob gets his own client and in-memory token store, so his login does not replace Ann's
        // session.
        RocketChatClient bob = new RocketChatClient(new OkHttpClient(), url, new MemoryTokenRepository(), s -> { });
        call((s, c) -> RestKt.login(bob, "bob", "pw", null, c));
        // The message id is "m-" plus the text, so texts must not repeat within one test.
        call((s, c) -> MessagesKt.sendMessage(bob, "m-" + text, "r1", text, c));
    }

    private ViewModelMapper mapper() {
        // Both the chat room and the pinned presenters get a freshly built mapper that turns
        // server messages into the view models the Recorder reads.
        return new ViewModelMapper(app, module.provideMessageParser(app, module.provideConfiguration(app, new OkHttpClient())),
                module.provideMessageRepository(), module.provideTokenRepository(), local, serverInteractor, new GetSettingsInteractor(settings));
    }

    private ChatRoomPresenter chatRoom(ConnectionManagerFactory managers) {
        // The activity is only constructed and never started; it is needed just to build the
        // navigator.
        return new ChatRoomPresenter(view, new ChatRoomNavigator(new ChatRoomActivity()), strategy, new GetSettingsInteractor(settings),
                serverInteractor, new GetChatRoomsInteractor(module.provideChatRoomRepository()),
                new SaveChatRoomsInteractor(module.provideChatRoomRepository()), module.providePermissionInteractor(settings, currentServer),
                new UriInteractor(app), module.provideMessageRepository(), module.provideUserRepository(), module.provideRoomRepository(),
                local, managers, mapper());
    }

    private ChatRoomPresenter openRoom() throws Exception {
        ConnectionManagerFactory managers = new ConnectionManagerFactory(factory);
        // Connecting before the presenter loads lets its subscription reach a server stream.
        managers.create(url).connect(); // as ChatRoomActivity does
        ChatRoomPresenter presenter = chatRoom(managers);
        presenter.loadMessages("r1", "c");
        // loaded is set by the first showMessages call, and the stream check means live updates
        // can reach the presenter.
        until(() -> view.loaded && !server.getStreams().isEmpty());
        return presenter;
    }

    private String messageText(int index) {
        return (String) room.getMessages().get(index).get("msg");
    }

    @Test
    public void historyShownOldestFirst() throws Exception {
        bobSays("first");
        bobSays("**second**");
        openRoom();
        // The second message is markdown, and the Recorder stores rendered content trimmed, so
        // "**second**" comes back as "second"; the list also shows the oldest message first.
        assertEquals(Arrays.asList("first", "second"), view.messages);
    }



    @Test
    public void pinningAsAllowedShowsInPinnedList() throws Exception {
        bobSays("read this");
        String id = (String) room.getMessages().get(0).get("_id");
        // The room is not opened here; pinMessage gets only the message id.
        ChatRoomPresenter presenter = chatRoom(new ConnectionManagerFactory(factory));
        presenter.pinMessage(id);
        // With Message_AllowPinning not yet stored, the pin is refused and the only record is this
        // toast text.
        assertEquals(Arrays.asList("Pinning is not allowed"), view.toasts);

        // Stores the setting in the app's settings repository for this URL, not on the server; the
        // second pin then reaches the server.
        settings.save(url, Collections.singletonMap("Message_AllowPinning", new Value<>(true)));
        PinnedMessagesPresenter pinned = new PinnedMessagesPresenter(view, strategy, serverInteractor,
                new GetChatRoomsInteractor(module.provideChatRoomRepository()), mapper(), factory, new GetSettingsInteractor(settings));
        presenter.pinMessage(id);
        until(() -> Boolean.TRUE.equals(room.getMessages().get(0).get("pinned")));
        // The pinned list is loaded after the flag is set on the server, and again after the
        // unpin, so each load reflects the server's current state.
        pinned.loadPinnedMessages("r1", "c");
        until(() -> view.pinned.equals(Arrays.asList("read this")));
        presenter.unpinMessage(id);
        until(() -> Boolean.FALSE.equals(room.getMessages().get(0).get("pinned")));
        pinned.loadPinnedMessages("r1", "c");
        // showPinnedMessages replaces the list, so after the unpin an empty load leaves it empty.
        until(() -> view.pinned.isEmpty());
    }


    @Test
    public void reactionRecordedAndShownLive() throws Exception {
        bobSays("good news");
        ChatRoomPresenter presenter = openRoom();
        presenter.react((String) room.getMessages().get(0).get("_id"), ":+1:");
        // A reaction comes back to the open room through dispatchUpdateMessage rather than as a
        // new message.
        until(() -> !view.updated.isEmpty());
        assertEquals(Arrays.asList("ann"), view.updated.get(0).getReactions().get(0).getUsernames());
        // The server stores the reaction as a map from ":+1:" to a map of "usernames" to a list
        // holding Ann.
        assertEquals(Collections.singletonMap(":+1:", Collections.singletonMap("usernames", Arrays.asList("ann"))), room.getMessages().get(0).get("reactions"));
    }

    /** A view that records what the presenters show. */
    private class Recorder implements ChatRoomView, PinnedMessagesView, MembersView {
        final List<String> messages = new ArrayList<>();
        final List<MessageViewModel> updated = new ArrayList<>();
        final List<String> toasts = new ArrayList<>();
        /**
         * pinned and members are replaced on each call, while messages keep growing through
         * showMessages and showNewMessage.
         */
        List<String> pinned = new ArrayList<>();
        List<String> members = new ArrayList<>();
        /**
         * Set by the first history load; openRoom waits on it.
         */
        boolean loaded;
        boolean cleared;

        private List<String> texts(List<MessageViewModel> dataSet) {
            List<String> texts = new ArrayList<>();
            // Content is a rendered text object, so toString().trim() turns it into a plain string
            // for comparison.
            for (MessageViewModel message : dataSet) texts.add(message.getContent().toString().trim());
            return texts;
        }

        public void showMessages(List<MessageViewModel> dataSet) {
            messages.addAll(texts(dataSet));
            loaded = true;
        }

        public void showNewMessage(MessageViewModel message) {
            // Live messages are appended after the history, in the order they arrive.
            messages.add(message.getContent().toString().trim());
        }

        public void dispatchUpdateMessage(MessageViewModel message) {
            updated.add(message);
        }

        public void dispatchDeleteMessage(String msgId) {
        }

        public void showEditingAction(String roomId, String messageId, String text) {
        }

        public void clearMessageComposition() {
            cleared = true;
        }

        public void showInvalidFileMessage() {
        }

        public void showPinnedMessages(List<MessageViewModel> pinnedMessages) {
            pinned = texts(pinnedMessages);
        }

        public void showMembers(List<MemberViewModel> dataSet) {
            members = new ArrayList<>();
            for (MemberViewModel member : dataSet) members.add(member.getDisplayName());
        }

        public void showLoading() {
        }

        public void hideLoading() {
        }

        public void showMessage(int resId) {
            // Resource ids are turned into text, so toasts compare as strings such as "Pinning is
            // not allowed".
            toasts.add(app.getString(resId));
        }

        public void showMessage(String message) {
            toasts.add(message);
        }

        public void showGenericErrorMessage() {
            // A fixed marker records generic errors, since they carry no text of their own.
            toasts.add("error");
        }
    }
}
