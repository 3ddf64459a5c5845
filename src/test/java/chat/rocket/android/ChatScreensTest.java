/*
 * Checks the rules of the authentication and home screens by calling their presenters directly.
 * The views are dynamic proxies that log every call into one shared list. The presenters get
 * repositories from AppModule, a client factory, and navigators bound to activities that are built
 * but never started, all pointed at a chat server started for each test. Asynchronous work is
 * pumped in until. Results are read from the call log, the fragment manager, the next started
 * intent and the stored tokens and flags. The constructor sets up the network helper and saves the
 * server URL as current; stop shuts the server down and resets singletons.
 */
package chat.rocket.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import chat.rocket.android.authentication.domain.model.TokenModel;
import chat.rocket.android.authentication.login.helpers.LoginTokenSaver;
import chat.rocket.android.authentication.login.presentation.LoginPresenter;
import chat.rocket.android.authentication.login.presentation.LoginView;
import chat.rocket.android.authentication.presentation.AuthenticationNavigator;
import chat.rocket.android.authentication.presentation.AuthenticationPresenter;
import chat.rocket.android.authentication.server.presentation.ServerPresenter;
import chat.rocket.android.authentication.server.presentation.ServerView;
import chat.rocket.android.authentication.twofactor.presentation.TwoFAPresenter;
import chat.rocket.android.authentication.twofactor.presentation.TwoFAView;
import chat.rocket.android.authentication.twofactor.ui.TwoFAFragment;
import chat.rocket.android.authentication.ui.AuthenticationActivity;
import chat.rocket.android.authentication.ui.AuthenticationView;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.dagger.module.AppModule;
import chat.rocket.android.helper.remoteconfig.ChatRemoteConfig;
import chat.rocket.android.helper.NetworkHelper;
import chat.rocket.android.infrastructure.LocalRepository;
import chat.rocket.android.main.presentation.MainNavigator;
import chat.rocket.android.main.presentation.MainPresenter;
import chat.rocket.android.main.presentation.MainView;
import chat.rocket.android.main.ui.ChatRoomsActivity;
import chat.rocket.android.server.domain.ChatRoomsRepository;
import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.domain.GetSettingsInteractor;
import chat.rocket.android.server.domain.MultiServerTokenRepository;
import chat.rocket.android.server.domain.RefreshSettingsInteractor;
import chat.rocket.android.server.domain.SaveCurrentServerInteractor;
import chat.rocket.android.server.domain.SettingsRepository;
import chat.rocket.android.server.infraestructure.ConnectionManagerFactory;
import chat.rocket.android.server.infraestructure.RocketChatClientFactory;
import chat.rocket.common.RocketChatAuthException;
import chat.rocket.core.TokenRepository;
import chat.rocket.core.internal.rest.RestKt;
import chat.rocket.server.RocketChatServer;


import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.experimental.Continuation;
import kotlin.coroutines.experimental.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.experimental.BuildersKt;
import kotlinx.coroutines.experimental.CoroutineScope;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ozvi.UpdatesEnforcer;

/** The rules of the chat's authentication and home screens, through their presenters with views that record. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    private final RocketChatServer server = new RocketChatServer();
    /**
     * The URL returned by start is the one every factory client uses and the one saved as the
     * current server.
     */
    private final String url = server.start(0);
    private final AppModule module = new AppModule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One token repository is shared by the client factory and the presenters, so a login through
     * a factory client is visible through tokens.get().
     */
    private final TokenRepository tokens = module.provideTokenRepository();
    private final RocketChatClientFactory factory = new RocketChatClientFactory(new okhttp3.OkHttpClient(), tokens, s -> { });
    private final LocalRepository local = module.provideLocalRepository(module.provideSharedPreferences(app));
    /**
     * The reader and writer of the current server are built on the same shared preferences, so
     * what saveServer stores, current.get() returns.
     */
    private final GetCurrentServerInteractor current = new GetCurrentServerInteractor(module.provideCurrentServerRepository(module.provideSharedPreferences(app)));
    private final SaveCurrentServerInteractor saveServer = new SaveCurrentServerInteractor(module.provideCurrentServerRepository(module.provideSharedPreferences(app)));
    private final SettingsRepository settings = module.provideSettingsRepository(local);
    private final ChatRoomsRepository rooms = module.provideChatRoomRepository();
    private final MultiServerTokenRepository serverTokens = module.provideMultiServerTokenRepository(local, module.provideMoshi());
    private final CancelStrategy strategy = new CancelStrategy(Robolectric.buildActivity(FragmentActivity.class).setup().get(), module.provideJob());
    /**
     * Proxies made by view share this one log, so calls from several views in a test appear in one
     * list, in the order they were made.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Only built, with no lifecycle calls; the test reads its fragment manager and the intents it
     * starts.
     */
    private final AuthenticationActivity authentication = Robolectric.buildActivity(AuthenticationActivity.class).get();
    private final AuthenticationNavigator authNavigator = new AuthenticationNavigator(authentication, app);
    private final ChatRoomsActivity home = Robolectric.buildActivity(ChatRoomsActivity.class).get();

    public ChatScreensTest() {
        NetworkHelper.INSTANCE.init(app);
        // Saved at construction so every presenter sees this server as current unless a test
        // overwrites it.
        saveServer.save(url);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        com.zalnotor.whirlpool_ac_remotes.AppRunner.resetSingletons();
    }

    /** A view that records the calls made on it ("name[args]"). */
    private <T> T view(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Each call is logged as its name, plus its arguments in brackets when it has any,
            // e.g. "showMessage[Unauthorized]" or plain "enableUserInput".
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            // getContext returns the application and int methods return 0, because returning null
            // for a primitive would fail on unboxing; every other method returns null.
            return method.getName().equals("getContext") ? app : method.getReturnType() == int.class ? (Object) 0 : null;
        }));
    }

    private static <T> T call(Function2<CoroutineScope, Continuation<? super T>, Object> suspendCall) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, suspendCall);
    }

    /** Runs the main looper (and lets the server answer) until the condition holds. */
    private static void until(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of idling the main looper and sleeping 10 ms, so the server's replies
        // can arrive between rounds.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The final check fails the test if the condition never held within the rounds.
        assertTrue(condition.call());
    }

    private void loggedIn() throws Exception {
        server.addUser("ann", "pw", "Ann", "ann@example.com");
        // The login goes through a factory client, which saves Ann's token into the shared tokens
        // repository.
        call((s, c) -> RestKt.login(factory.create(url), "ann", "pw", null, c));
    }

    private Intent started(android.app.Activity activity) {
        // Robolectric hands back the next intent started from the activity and removes it, or null
        // if there is none, so each intent can be read only once.
        return shadowOf(activity).getNextStartedActivity();
    }

    private LoginPresenter login() {
        return new LoginPresenter(view(LoginView.class), strategy, authNavigator, serverTokens, local,
                new GetSettingsInteractor(settings), current, factory, new LoginTokenSaver(serverTokens, local, current));
    }


    @Test
    public void serverScreenThenLoginWithTwoFactorCode() throws Exception {
        // Ann needs a TOTP code, so her right password alone leads to the two-factor screen.
        server.addUser("ann", "pw", "Ann", "ann@example.com").setTotp("123456");
        // Saving an unreachable address first shows that the later current-server check comes from
        // connect, not from the constructor.
        saveServer.save("http://127.0.0.1:1");
        ServerPresenter serverPresenter = new ServerPresenter(view(ServerView.class), strategy, authNavigator, saveServer,
                new RefreshSettingsInteractor(factory, settings));
        serverPresenter.connect("no server");
        // Input that is not a URL is rejected with exactly one call on the view.
        assertEquals(Arrays.asList("showInvalidServerUrlMessage"), calls);
        serverPresenter.connect(url);
        // Connecting to the server leads the navigator to add the login fragment to the
        // authentication activity.
        until(() -> authentication.getSupportFragmentManager().findFragmentByTag("LoginFragment") != null);
        assertEquals(url, current.get());

        LoginPresenter login = login();
        login.authenticate("ann", "wrong");
        // A wrong password shows the server's "Unauthorized" text and gives input back to the
        // user.
        until(() -> calls.contains("showMessage[Unauthorized]") && calls.contains("enableUserInput"));
        login.authenticate("ann", "pw");
        until(() -> authentication.getSupportFragmentManager().findFragmentByTag("TwoFAFragment") != null);
        TwoFAFragment twoFA = (TwoFAFragment) authentication.getSupportFragmentManager().findFragmentByTag("TwoFAFragment");
        // The two-factor fragment keeps the password, so the code can be sent along with it later.
        assertEquals("pw", twoFA.getPassword());
        // Reaching the two-factor step starts no activity.
        assertNull(started(authentication));

        TwoFAPresenter twoFAPresenter = new TwoFAPresenter(view(TwoFAView.class), strategy, authNavigator, serverTokens, local, current, factory);
        twoFAPresenter.authenticate("ann", "pw", "654321");
        // A wrong code shows the server's error text as given, with its error type in brackets.
        until(() -> calls.contains("showMessage[TOTP invalid [totp-invalid]]"));
        // Retries with the username and password the fragment carries and the right code.
        twoFAPresenter.authenticate(twoFA.getUsername(), twoFA.getPassword(), "123456");
        // Success finishes the authentication activity and starts the home screen; the token is
        // then stored for this URL and oauth_user is set.
        until(() -> authentication.isFinishing());
        assertEquals(ChatRoomsActivity.class.getName(), started(authentication).getComponent().getClassName());
        assertNotNull(serverTokens.get(url));
        assertTrue(local.getBool("oauth_user"));
    }






    @Test
    public void logoutForgetsTheStoredLogin() throws Exception {
        loggedIn();
        // Copies the session from the shared token repository into the per-server store, keyed by
        // this URL.
        serverTokens.save(url, new TokenModel(tokens.get().getUserId(), tokens.get().getAuthToken()));
        // Settings are fetched from the server into the settings repository before credentials are
        // checked.
        call((s, c) -> new RefreshSettingsInteractor(factory, settings).refresh(url, c));
        // The remote config is a recording proxy too, so its int getters return 0 and its other
        // getters null.
        ChatRemoteConfig config = view(ChatRemoteConfig.class);
        UpdatesEnforcer.enforceLatestPrivacyPolicy(local, config);
        // The privacy policy is marked as consented only after it has been enforced against the
        // config.
        local.saveBool("privacy_policy_consented", true);
        local.saveBool("oauth_user", true);
        AuthenticationPresenter authenticationPresenter = new AuthenticationPresenter(view(AuthenticationView.class), authNavigator,
                current, serverTokens, settings, tokens, local);
        // A one-item array lets the lambda store the result for the test to read.
        boolean[] authenticated = new boolean[1];
        Function1<Boolean, Unit> callback = a -> {
            authenticated[0] = a;
            return Unit.INSTANCE;
        };
        // With the stored login present, the callback gets true and the home screen is started.
        authenticationPresenter.loadCredentials(config, callback);
        assertTrue(authenticated[0]);
        assertEquals(ChatRoomsActivity.class.getName(), started(authentication).getComponent().getClassName());

        MainPresenter main = new MainPresenter(view(MainView.class), strategy, new MainNavigator(home, app), current, local,
                new ConnectionManagerFactory(factory), factory);
        // Logout must end the session on the server, so a later me call fails with an auth error.
        main.logout();
        until(() -> calls.contains("onLogout"));
        assertThrows(RocketChatAuthException.class, () -> call((s, c) -> RestKt.me(factory.create(url), c)));
        assertFalse(local.getBool("oauth_user"));
        // Checking credentials again after logout reports false.
        authenticationPresenter.loadCredentials(config, callback);
        assertFalse(authenticated[0]);
    }
}
