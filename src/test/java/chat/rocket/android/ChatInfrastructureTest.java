/*
 * Exercises the chat's storage and background plumbing directly, without opening screens. It
 * covers login tokens saved per server URL, server settings fetched and cached, the current server
 * URL, coroutine jobs tied to an activity's lifecycle, and the privacy-policy version check. Each
 * test instance has its own RocketChatServer, started by a field initializer and shut down in
 * stop(). Objects come from one AppModule, and state written to the app's shared preferences is
 * read back through newly built repositories, showing it outlives the instance that wrote it.
 */
package chat.rocket.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import chat.rocket.android.authentication.domain.model.TokenModel;
import chat.rocket.android.authentication.login.helpers.LoginTokenSaver;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.dagger.module.AppModule;
import chat.rocket.android.helper.remoteconfig.ChatConfigObserver;
import chat.rocket.android.helper.remoteconfig.ChatRemoteConfig;
import chat.rocket.android.infrastructure.LocalRepository;
import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.domain.GetSettingsInteractor;
import chat.rocket.android.server.domain.MultiServerTokenRepository;
import chat.rocket.android.server.domain.RefreshSettingsInteractor;
import chat.rocket.android.server.domain.SaveCurrentServerInteractor;
import chat.rocket.android.server.infraestructure.RocketChatClientFactory;
import chat.rocket.android.util.extensions.CoroutinesKt;
import chat.rocket.common.model.Token;
import chat.rocket.core.RocketChatClient;
import chat.rocket.core.TokenRepository;
import chat.rocket.core.internal.rest.RestKt;
import chat.rocket.server.RocketChatServer;

import kotlin.coroutines.experimental.Continuation;
import kotlin.coroutines.experimental.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.experimental.BuildersKt;
import kotlinx.coroutines.experimental.CoroutineScope;
import kotlinx.coroutines.experimental.DelayKt;
import kotlinx.coroutines.experimental.Job;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The chat's infrastructure: tokens, settings and the server kept in the app's preferences, jobs, consent. */
@RunWith(RobolectricTestRunner.class)
public class ChatInfrastructureTest {
    private final RocketChatServer server = new RocketChatServer();
    /**
     * Started as the test instance is built; the returned url is where the factory's clients
     * connect and the key the repositories store data under.
     */
    private final String url = server.start(0);
    private final AppModule module = new AppModule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final TokenRepository tokens = module.provideTokenRepository();
    /**
     * Clients from this factory share the token repository the module provided; the third argument
     * is a lambda that does nothing.
     */
    private final RocketChatClientFactory factory = new RocketChatClientFactory(new okhttp3.OkHttpClient(), tokens, s -> { });

    @After
    public void stop() throws Exception {
        // This test's own server is shut down here and shared singletons are reset, so the next
        // test starts without them.
        server.shutdown();
        com.zalnotor.whirlpool_ac_remotes.AppRunner.resetSingletons();
    }

    /** The app's local repository, read anew from its preferences (as after a restart). */
    private LocalRepository local() {
        return module.provideLocalRepository(module.provideSharedPreferences(app));
    }

    private static <T> T call(Function2<CoroutineScope, Continuation<? super T>, Object> suspendCall) throws Exception {
        // Runs a suspending call on the test thread and blocks until it finishes, returning its
        // result; runBlocking rethrows whatever the call throws, so failures surface as test
        // errors.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, suspendCall);
    }

    @Test
    public void tokenSavedPerServerAndRestored() throws Exception {
        server.addUser("ann", "pw", "Ann", "ann@example.com");
        RocketChatClient client = factory.create(url);
        // Logs in over REST first, so a real user id and auth token exist to be saved.
        Token login = call((s, c) -> RestKt.login(client, "ann", "pw", null, c));
        TokenModel token = new TokenModel(login.getUserId(), login.getAuthToken());
        LocalRepository local = local();
        // A device push token is stored first, so the second saveToken call has a token to send.
        local.save(LocalRepository.KEY_PUSH_TOKEN, "device-1");
        LoginTokenSaver saver = new LoginTokenSaver(module.provideMultiServerTokenRepository(local, module.provideMoshi()),
                local, new GetCurrentServerInteractor(module.provideCurrentServerRepository(module.provideSharedPreferences(app))));

        // With the last flag false nothing reaches the server, as the next assertion checks; with
        // it true, the stored device-1 must be registered under the user's id.
        call((s, c) -> saver.saveToken(url, token, "ann", client, false, c));
        assertTrue(server.getPushTokens().isEmpty());
        call((s, c) -> saver.saveToken(url, token, "ann", client, true, c));
        assertEquals("device-1", server.getPushTokens().get(token.getUserId()));

        // Built on a repository read anew from preferences, so it finds the token only if
        // saveToken persisted it keyed by the server URL; an address never logged into gives null.
        MultiServerTokenRepository restored = module.provideMultiServerTokenRepository(local(), module.provideMoshi());
        assertEquals(token, restored.get(url));
        assertNull(restored.get("http://127.0.0.1:1"));
        // saveToken also keeps the username it was given.
        assertEquals("ann", local().get(LocalRepository.USERNAME_KEY));
    }

    @Test
    public void settingsRefreshedFromServerAndReadBack() throws Exception {
        // Two settings are placed on the server so the refresh has known values to store.
        server.getSettings().put("Accounts_RegistrationForm", "Public");
        server.getSettings().put("Site_Name", "Support");
        RefreshSettingsInteractor refresh = new RefreshSettingsInteractor(factory, module.provideSettingsRepository(local()));
        call((s, c) -> refresh.refresh(url, c));

        // A new settings repository reads back what the refresh wrote for this url; no other url
        // was ever refreshed, so asking for one gives null.
        GetSettingsInteractor settings = new GetSettingsInteractor(module.provideSettingsRepository(local()));
        assertEquals("Public", settings.get(url).get("Accounts_RegistrationForm").getValue());
        assertEquals("Support", settings.get(url).get("Site_Name").getValue());
        assertNull(settings.get("http://127.0.0.1:1"));
    }

    @Test
    public void currentServerKept() {
        // No server has been saved yet, so the first read is null; each interactor builds its own
        // repository, so the saved URL must come from shared preferences.
        assertNull(new GetCurrentServerInteractor(module.provideCurrentServerRepository(module.provideSharedPreferences(app))).get());
        new SaveCurrentServerInteractor(module.provideCurrentServerRepository(module.provideSharedPreferences(app))).save(url);
        assertEquals(url, new GetCurrentServerInteractor(module.provideCurrentServerRepository(module.provideSharedPreferences(app))).get());
    }

    @Test
    public void cancelStrategyCancelsItsJobsOnDestroy() {
        // setup() takes the activity through create, start and resume, so the strategy watches a
        // live lifecycle.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        CancelStrategy strategy = new CancelStrategy(screen.get(), module.provideJob());
        // The coroutine suspends for 60 000 ms, long enough that within the test only cancellation
        // can end it.
        Job job = CoroutinesKt.launchUI(strategy, (scope, c) -> DelayKt.delay(60_000, c));
        // Runs what was posted to the main looper, so the coroutine has started before the
        // lifecycle moves on.
        shadowOf(getMainLooper()).idle();
        screen.pause().stop();
        // Pause and stop alone must leave the job running; only destroy must cancel both it and
        // the strategy's parent job.
        assertTrue(job.isActive());
        screen.destroy();
        assertTrue(job.isCancelled());
        assertTrue(strategy.getJobs().isCancelled());
    }

    @Test
    public void newerPrivacyPolicyAsksConsentAgain() {
        // An array holds the version because the anonymous class can capture only effectively
        // final locals; changing its element changes what the config returns.
        int[] version = {1};
        ChatRemoteConfig config = new ChatRemoteConfig() {
            public int latestPrivacyPolicyVersion() {
                return version[0];
            }

            // Only latestPrivacyPolicyVersion is read by the privacy check, so these return fixed
            // values.
            public double chatWindowMultiplyBy() {
                return 1;
            }

            public int chatInterIdleTimeMillisMin() {
                return 0;
            }

            public int chatInterIdleTimeMillisMax() {
                return 0;
            }

            public void setChatObserver(ChatConfigObserver chatObserver) {
            }
        };
        // No version is stored yet, so this call saves 1 and clears consent; the test then grants
        // consent itself.
        ozvi.UpdatesEnforcer.enforceLatestPrivacyPolicy(local(), config);
        local().saveBool("privacy_policy_consented", true);
        // Latest 1 against stored 1: 1 > 1 is false, so nothing is written and consent stays true.
        ozvi.UpdatesEnforcer.enforceLatestPrivacyPolicy(local(), config);
        assertTrue(local().getBool("privacy_policy_consented"));
        version[0] = 2;
        // With the version raised to 2, 2 > 1 holds: version 2 is saved and consent cleared, so
        // the user is asked again.
        ozvi.UpdatesEnforcer.enforceLatestPrivacyPolicy(local(), config);
        assertFalse(local().getBool("privacy_policy_consented"));
    }
}
