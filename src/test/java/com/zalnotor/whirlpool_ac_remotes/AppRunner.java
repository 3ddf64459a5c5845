package com.zalnotor.whirlpool_ac_remotes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obd.infrared.InfraRed;

import chat.rocket.server.RocketChatServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs the app as a device would: the launcher activity with the stand-ins, the connectivity broadcast, time. */
public final class AppRunner {
    /** Process-wide singletons of the app, gone with the process on a device. */
    private static final String[][] SINGLETONS = {
            {"com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs", "sharedPrefs", "sp"},
            {"com.welvazo.generalremotelib.tools.sharedprefs.savedremotes.SavedRemotesSharedPrefs", "instance"},
            {"com.welvazo.generalremotelib.RemotesSorter", "remoteSorter"},
            {"com.welvazo.generalremotelib.tvremote.TVRemote", "manager", "updater"},
            {"com.welvazo.generalremotelib.tvremote.TVRemoteHelper", "instance", "thisRemoteThumbnails"},
            {"com.welvazo.generalremotelib.tools.GeneralRemoteManagerLocalAdapter", "manager", "managerRevived", "initCount"},
            {"com.welvazo.generalremotelib.tools.network.NetworkChangeReceiver", "instance", "isRegistered"},
            {"com.welvazo.generalremotelib.sendformactivity.SendFormActivity", "screenLocked"},
            {"com.welvazo.generalremotelib.sendformactivity.states.MissingRemote", "photoFile", "thumbnail"},
            {"com.welvazo.generalremotelib.frags.remoteselect.RemotesSelectAdapter", "imageViews"},
            {"com.welvazo.generalremotelib.frags.categoryselect.CategoryGridAdapter", "categories"},
            {"com.welvazo.generalremotelib.frags.companyselect.CompanyAdapter", "companies", "companiesCopy"},
            {"com.welvazo.generalremotelib.tools.dialogsmain.DialogsManager", "instance"},
            {"com.welvazo.generalremotelib.payments.InAppPaymentsController", "inAppPaymentsController"},
            {"com.welvazo.generalremotelib.ircode.IRHandler", "iRHandler", "externalIR"},
            {"com.welvazo.generalremotelib.ircode.IRModeSwitchHandler", "headphonesPlugged"},
            {"com.welvazo.generalremotelib.lifecycle.OnStopManager", "stopped"},
            {"com.welvazo.generalremotelib.lifecycle.OnResumeManager", "callMainMenu", "crashedLastRun"},
            {"com.welvazo.generalremotelib.frags.FragmentPopa", "appReady"},
            {"com.welvazo.generalremotelib.frags.actualremote.ActualRemoteFrag", "SHOW_BUTTONS_LOCATIONS", "currentManufacture"},
            {"com.valderen.irwave.WaveIR", "driver"},
            {"com.zalnotor.whirlpool_ac_remotes.utils.RemoteConfig", "instance"},
            {"com.zalnotor.whirlpool_ac_remotes.utils.RemoteConfigHandler", "instance"},
            {"com.zalnotor.whirlpool_ac_remotes.utils.AppSharedPrefs", "instance", "sp"},
            {"com.facebook.login.LoginManager", "tokenForTest"},
            {"ozvi.AppParams", "app_name", "app_id", "ad_chat_banner_unit_id", "ad_chat_interstitial_id", "ad_reward_unit_id"},
    };
    /**
     * The one chat server started by chatServer(). resetSingletons shuts it down and drops it,
     * while restart keeps it.
     */
    private static RocketChatServer chatServer;

    private AppRunner() {
    }

    /** Clears the singletons a new process would not have (the Application of a test is new already). */
    public static void resetSingletons() throws Exception {
        // Each row is a class name followed by static fields of that class. A renamed or removed
        // field makes getDeclaredField throw, so every teardown fails until the row is updated.
        for (String[] singleton : SINGLETONS) {
            Class<?> type = Class.forName(singleton[0]);
            for (int i = 1; i < singleton.length; i++) {
                Field field = type.getDeclaredField(singleton[i]);
                field.setAccessible(true);
                Class<?> t = field.getType();
                // Primitive fields cannot take null, so boolean goes to false and int to 0. A
                // field of any other primitive type would get null here, and set would throw
                // IllegalArgumentException.
                field.set(null, t == boolean.class ? Boolean.FALSE : t == int.class ? Integer.valueOf(0) : null);
            }
        }
        // The library classes keep test state in statics too. Clearing them keeps one test's
        // purchases, server values, failing loads, sent codes and shown ads out of the next test.
        FirebaseRemoteConfig.resetForTest();
        FirebaseAnalytics.resetForTest();
        BillingClient.resetForTest();
        MobileAds.setLoadsFailForTest(false);
        InfraRed.SENT.clear();
        InterstitialAd.SHOWN.clear();
        InfraRed.emitterPresent = true;
        // The server is shut down before the reference is dropped. That way a later chatServer()
        // call starts from a stopped server, and a second reset does nothing.
        if (chatServer != null) chatServer.shutdown();
        chatServer = null;
    }

    /** Starts the chat server stand-in where the app's default_server string points (resetSingletons stops it). */
    public static RocketChatServer chatServer() {
        String server = RuntimeEnvironment.getApplication().getString(R.string.default_server);
        chatServer = new RocketChatServer();
        // The port is everything after the first ':', so "host:8080" gives 8080. With no ':',
        // indexOf is -1 and the whole string is parsed. Anything after the port, such as a path,
        // makes parseInt throw.
        chatServer.start(Integer.parseInt(server.substring(server.indexOf(':') + 1)));
        return chatServer;
    }

    /** Starts the launcher activity and tells it the network is up, as the system does. */
    public static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Sent after setup(), so receivers registered while the activity was created and resumed
        // get it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return controller;
    }

    /** A new process of the app: new singletons, the Application created again, the launcher activity started (the chat server stays). */
    public static ActivityController<MainActivity> restart() throws Exception {
        // Held aside so resetSingletons does not shut the server down, then put back for the new
        // process to reach.
        RocketChatServer server = chatServer;
        chatServer = null;
        resetSingletons();
        chatServer = server;
        // onCreate runs a second time on the same Application object, after its singletons were
        // cleared.
        RuntimeEnvironment.getApplication().onCreate();
        return start();
    }

    /** Lets the main looper and the app's threads run, 50 ms of clock at a time, until the condition holds. */
    public static boolean runUntil(Callable<Boolean> condition) throws Exception {
        // At most 400 rounds of 50 ms, which is 20 s of looper clock, before giving up with false.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Checked only after a step, so at least 50 ms pass even if the condition already
            // held.
            if (condition.call()) return true;
            // Real time for background threads, whose work is not driven by the looper clock.
            Thread.sleep(5);
        }
        return false;
    }

    /** Lets the app run for the given clock time. */
    public static void run(long millis) throws Exception {
        // Rounds up to whole 50 ms steps: 120 runs 150 ms, and 0 or less runs nothing.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Taps the visible view showing the text, as a finger would: on the item of a list or on the clickable view. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no visible \"" + text + "\" in " + visibleTexts(root));
        // Tests the text's view and then each ancestor. At each level an item click on a list
        // comes before a plain click. The topmost view, whose parent is not a View, is never
        // tested.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" is not clickable");
    }

    /** The visible TextView showing the text, or null. */
    public static TextView find(View view, String text) {
        // A hidden or gone view hides its whole subtree. The search is depth-first in child order,
        // and the first exact, case-sensitive match wins.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out. Visibility is judged as in find.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
