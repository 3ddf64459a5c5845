package chat.rocket.android;

import static com.zalnotor.whirlpool_ac_remotes.AppRunner.runUntil;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import chat.rocket.android.authentication.ui.AuthenticationActivity;
import chat.rocket.android.main.ui.ChatRoomsActivity;
import chat.rocket.server.RocketChatServer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.generalremotelib.frags.FragmentPopa;
import com.welvazo.generalremotelib.remotes.types.TVRemoteObj;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.zalnotor.whirlpool_ac_remotes.AppRunner;
import com.zalnotor.whirlpool_ac_remotes.MainActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ozvi.AppParams;

/** The chat's jobs through the running app, with the chat server stand-in where the app's strings point. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private final RocketChatServer server = AppRunner.chatServer();
    /**
     * Static so that ChatLoginJobsTest's restart() can stop the activity that openChat() started
     * and replace it. Each new openChat() overwrites it.
     */
    static ActivityController<MainActivity> remote; // the remote app openChat() started

    @After
    public void tearDown() throws Exception {
        // Each test starts from fresh singletons. openChat() writes the last remote into
        // SharedPrefs' instance, and that write would otherwise reach the next test.
        AppRunner.resetSingletons();
    }

    /** The remote app started on the samsung_tv remote, then its chat icon tapped: the chat's first screen. */
    static AuthenticationActivity openChat() throws Exception {
        // Stored before start(), so the started app already finds a last remote.
        SharedPrefs.getInstance().setLastRemote(new TVRemoteObj("samsung_tv"));
        return openChat((remote = AppRunner.start()).get());
    }

    /** The chat icon of the started app tapped: the chat's first screen. */
    static AuthenticationActivity openChat(MainActivity app) throws Exception {
        // The icon is tapped only once FragmentPopa reports ready and the view exists. assertTrue
        // fails the test if runUntil gives up first.
        assertTrue(runUntil(() -> FragmentPopa.appReady && app.findViewById(com.welvazo.generalremotelib.R.id.chat_iv) != null));
        app.findViewById(com.welvazo.generalremotelib.R.id.chat_iv).performClick();
        return next(app, AuthenticationActivity.class);
    }

    /** The activity that `from` started last, checked to be of the type, then created and shown with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Peeking does not consume the intent. The get on the next line takes it, so a later
        // next() on the same activity sees only a later start.
        assertTrue(runUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent names its target by component class name, so names are compared, not classes.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity, so the returned screen is showing.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The chat opened, its terms accepted, then the names typed in turn (all but the last refused): the chat home. */
    static ChatRoomsActivity openChatAsNewAnonymousUser(String... names) throws Exception {
        return consentAndName(openChat(), names);
    }

    /** The terms accepted on the chat's first screen, then the names typed in turn (all but the last refused): the chat home. */
    static ChatRoomsActivity consentAndName(AuthenticationActivity authentication, String... names) throws Exception {
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first dialog must be the terms dialog, identified by its title text.
        assertNotNull(AppRunner.find(terms.getWindow().getDecorView(), authentication.getString(R.string.dialog_terms_of_service_title)));
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < names.length; i++) {
            // Copied for the lambda. Every earlier name was refused with one toast, so dialog i is
            // awaited once exactly i toasts were shown. For example, with ("Bob", "Bob!",
            // "Carol"), Carol's dialog waits for 2 toasts.
            int refused = i;
            assertTrue(runUntil(() -> ShadowToast.shownToastCount() == refused && ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    && ShadowDialog.getLatestDialog().isShowing()));
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            dialog.getInputEditText().setText(names[i]);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // The last name is accepted, and only then does the first screen start the chat home.
        return next(authentication, ChatRoomsActivity.class);
    }

    /** Opens the chat home's drawer with the toolbar's menu button and taps the item. */
    static void drawer(ChatRoomsActivity home, int item) {
        ((ViewGroup) home.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        AppRunner.click(home.findViewById(R.id.view_navigation), home.getString(item));
    }

    @Test
    public void c1ChatOpensFromTheRemoteAfterConsentAndAName() throws Exception {
        // Bob holds the name "Bob" on the server, so typing "Bob" is refused as taken, and "Bob!"
        // as invalid.
        server.getRooms().add(new RocketChatServer.Room("r1", "general", server.addUser("bob", "pw", "Bob", null), 0));
        ChatRoomsActivity home = openChatAsNewAnonymousUser("Bob", "Bob!", "Carol");
        assertTrue(ShadowToast.showedToast("Bob is already taken") && ShadowToast.showedToast("Bob! is not a valid name"));
        assertTrue(runUntil(() -> visibleTexts(home.getWindow().getDecorView()).contains("general")));
        // Index 1 because Bob was added first, so the user the chat signed up is second.
        RocketChatServer.User carol = server.getUsers().get(1);
        assertEquals("Carol", carol.getName());
        assertEquals(Arrays.asList("Whirlpool AC Remotes", "ca-app-pub-0000000000000000~0000000000"), Arrays.asList(AppParams.app_name, AppParams.app_id));
    }

    @Test
    public void c1SignupThatFailsIsToldAndTheNameAskedAgain() throws Exception {
        openChat();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()));
        // Shut only once the name dialog shows, so the terms went through and only the signup
        // meets the dead server.
        server.shutdown(); // the chat server is out of reach
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Carol");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Exactly one toast and the same dialog still showing: the failure was told and the name
        // is asked again.
        assertTrue(runUntil(() -> ShadowToast.shownToastCount() == 1 && dialog.isShowing()));
    }

    @Test
    public void c12DrawerGoesBackToTheRemote() throws Exception {
        ChatRoomsActivity home = openChatAsNewAnonymousUser("Carol");
        drawer(home, R.string.action_to_remote_control);
        // The drawer item finishes the chat home as well as starting MainActivity.
        assertTrue(home.isFinishing());
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    }
}
