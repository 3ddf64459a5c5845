/*
 * Robolectric tests that start MainActivity through AppRunner and check the membership dialog,
 * paid remote downloads, banner and interstitial ads, the rate-us, update and chat prompts,
 * catalogue re-sync across restarts, and two library dialogs. Before each start, a test seeds the
 * startup counter and other values in the app's shared preferences, or the test hooks of the
 * billing, ads and remote config classes, because the app picks its prompts and ads from those
 * values while starting. Helpers wait with runUntil until a view or dialog appears, then advance
 * time with AppRunner.run so delayed work can finish. tearDown resets the singletons so no state
 * carries into the next test.
 */
package com.zalnotor.whirlpool_ac_remotes;

import static com.zalnotor.whirlpool_ac_remotes.AppRunner.click;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.find;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.runUntil;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obd.infrared.InfraRed;
import com.welvazo.generalremotelib.frags.FragmentPopa;
import com.welvazo.generalremotelib.remotes.types.TVRemoteObj;
import com.welvazo.generalremotelib.tools.FirebaseAuthenticator;
import com.welvazo.generalremotelib.tools.privacypolicy.PrivacyPolicyCallback;
import com.welvazo.generalremotelib.tools.privacypolicy.PrivacyPolicyDialog;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;

import chat.rocket.android.authentication.ui.AuthenticationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** R14–R17, R21, R22: membership, ads, rate-us and update prompts, catalogue re-sync, chat announcement, library dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {
    /**
     * Kept as a field so a test can pause, stop and destroy the running app and then start it
     * again.
     */
    private ActivityController<MainActivity> app;
    private MainActivity activity;

    @After
    public void tearDown() throws Exception {
        // Clears the singletons, such as SharedPrefs, the billing records and the remote config
        // values, that a test seeded or the app filled.
        AppRunner.resetSingletons();
    }

    /**
     * The preferences file the app reads its counters and flags from; tests seed it before a start
     * and read stored values back.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gr6-26.4.18", Context.MODE_PRIVATE);
    }

    private void startApp(int startupCount) throws Exception {
        // The startup counter is written with commit before the start, so the app sees it while it
        // decides which prompt to show.
        prefs().edit().putInt("startupCount", startupCount).commit();
        app = AppRunner.start();
        activity = app.get();
        // The wait on appReady comes first, and the 600 ms that follow let delayed startup dialogs
        // appear before the test looks for them.
        assertTrue(runUntil(() -> FragmentPopa.appReady));
        AppRunner.run(600);
    }

    /** Starts the app with the samsung_tv remote as the last one, so it opens over the root screen. */
    private void startOnRemote(int startupCount) throws Exception {
        // The last remote must be stored before the start, so the app reopens it on top of the
        // root screen.
        SharedPrefs.getInstance().setLastRemote(new TVRemoteObj("samsung_tv"));
        startApp(startupCount);
        assertTrue(runUntil(() -> activity.findViewById(R.id.remoteView) != null
                && activity.findViewById(R.id.remoteView).getVisibility() == View.VISIBLE));
        AppRunner.run(600);
    }

    /** The last dialog shown so far that holds the view, once there is one. */
    private static Dialog dialogWith(int viewId) throws Exception {
        // A one-element array, because the lambda can only capture an effectively final variable;
        // the loop keeps overwriting it, so the latest matching dialog wins.
        Dialog[] found = new Dialog[1];
        assertTrue(runUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.findViewById(viewId) != null) found[0] = d;
            return found[0] != null;
        }));
        return found[0];
    }

    /**
     * The drawer is opened first; the texts come from the whole decor view, so they include
     * anything visible outside the drawer.
     */
    private List<String> drawerTexts() {
        activity.onHamClick();
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The banner shown in the container, or null. */
    private static AdView shownBanner(ViewGroup group) {
        // A banner counts only when it is a visible AdView child; an AdView that is hidden or gone
        // yields null.
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i) instanceof AdView && group.getChildAt(i).getVisibility() == View.VISIBLE)
                return (AdView) group.getChildAt(i);
        return null;
    }

    /** A finger on the open remote at the image pixel (x, y). */
    private void tap(int x, int y) throws Exception {
        // Image pixel coordinates are mapped through the view's image matrix, so the tap lands on
        // the same spot of the remote picture however the picture is scaled.
        ImageView remote = activity.findViewById(R.id.remoteView);
        float[] p = {x, y};
        remote.getImageMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        // Down and up come at the same point 50 ms apart, then 100 ms of scheduler time lets the
        // click handler run.
        remote.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        remote.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
        AppRunner.run(100);
    }

    /** From the root screen to Samsung's remote picker; returns its banner container. */
    private ViewGroup openSamsungPicker() throws Exception {
        // The app is navigated by visible labels, waiting for each screen's text before clicking
        // it.
        View screen = activity.findViewById(R.id.activity_main_frag_container);
        assertTrue(runUntil(() -> find(screen, "TV") != null));
        click(screen, "TV");
        assertTrue(runUntil(() -> find(screen, "Samsung") != null));
        click(screen, "Samsung");
        // Waits until the picker list has at least one row, because buyPickedRemote taps row 0.
        assertTrue(runUntil(() -> activity.findViewById(R.id.remote_list) != null
                && ((ViewGroup) activity.findViewById(R.id.remote_list)).getChildCount() > 0));
        AppRunner.run(600);
        return activity.findViewById(R.id.banner_container);
    }

    /** Taps the picker's remote, then "buy" in the download gate. */
    private void buyPickedRemote() throws Exception {
        ((ViewGroup) activity.findViewById(R.id.remote_list)).getChildAt(0).performClick();
        // The button label is the resource formatted with the price 0.99, so find matches it only
        // if the gate shows that exact price.
        String buy = activity.getString(R.string.download_reward_buy, 0.99);
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), buy) != null));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), buy);
        AppRunner.run(1000);
    }

    @Test
    public void membershipDialogAtIntervalGoldNeedsAPurchase() throws Exception {
        // A startup count of 5 makes the membership dialog appear at startup.
        startApp(5);
        Dialog dialog = dialogWith(R.id.premium_member_RV);

        // Without a recorded purchase, the gold option grants nothing and the dialog stays open.
        dialog.findViewById(R.id.premium_member_RV).performClick();
        AppRunner.run(600);
        assertFalse(SharedPrefs.getInstance().isPremiumUser());
        assertTrue(dialog.isShowing());

        // Once a purchase of premium_upgrade is on record, the same tap grants premium and closes
        // the dialog.
        BillingClient.recordPurchaseForTest("premium_upgrade");
        dialog.findViewById(R.id.premium_member_RV).performClick();
        assertTrue(runUntil(() -> SharedPrefs.getInstance().isPremiumUser()));
        assertFalse(dialog.isShowing());
        // The drawer then shows the premium membership label in place of the plain membership
        // entry.
        List<String> drawer = drawerTexts();
        assertTrue(drawer.contains(activity.getString(R.string.membership_premium)));
        assertFalse(drawer.contains(activity.getString(R.string.membership)));
    }

    @Test
    public void silverFromDrawerGivesAdFreeHoursThatOutlastARestart() throws Exception {
        // Count 1 shows no membership dialog at startup, so the test opens it from the drawer.
        startApp(1);
        activity.onHamClick();
        click(activity.getWindow().getDecorView(), activity.getString(R.string.membership));
        Dialog dialog = dialogWith(R.id.silver_member_RV);
        dialog.findViewById(R.id.silver_member_RV).performClick();

        assertTrue(runUntil(() -> SharedPrefs.getInstance().isUserRewarded()));
        // The stored value is an epoch time in milliseconds; its distance from now must fall in
        // (23 h, 24 h], for example 86,399,000 ms just after the grant.
        long adFreeMs = prefs().getLong("rewardTimeToAllowAds", 0) - System.currentTimeMillis();
        assertTrue(adFreeMs > 23 * 3600_000L && adFreeMs <= 24 * 3600_000L);
        // The loading dialog, found by its animation view, must already be closed once the reward
        // is granted.
        assertFalse(dialogWith(R.id.calibrating_lav).isShowing());

        // the next start, where ads would be due: premium section, no ads
        app.pause().stop().destroy();
        // The restart reopens the samsung_tv remote at count 7, a start the test's comment names
        // as one where ads would be due.
        SharedPrefs.getInstance().setLastRemote(new TVRemoteObj("samsung_tv"));
        prefs().edit().putInt("startupCount", 7).commit();
        app = AppRunner.restart();
        activity = app.get();
        assertTrue(runUntil(() -> activity.findViewById(R.id.remoteView) != null));
        AppRunner.run(1000);
        // No banner on the remote screen, and after going back, none on the picker either, while
        // the reward time is still running.
        assertNull(shownBanner(activity.findViewById(R.id.ad_container_ll)));
        activity.onBackPressed();
        assertNull(shownBanner(openSamsungPicker()));
        assertTrue(drawerTexts().contains(activity.getString(R.string.membership_premium)));
    }

    @Test
    public void silverWithoutVideoStillGrantsAndClosesTheLoading() throws Exception {
        // Every ad load fails, yet the silver reward must still be granted and the loading dialog
        // closed.
        MobileAds.setLoadsFailForTest(true);
        startApp(5);
        dialogWith(R.id.silver_member_RV).findViewById(R.id.silver_member_RV).performClick();

        assertTrue(runUntil(() -> SharedPrefs.getInstance().isUserRewarded()));
        AppRunner.run(300);
        assertFalse(dialogWith(R.id.calibrating_lav).isShowing());
    }

    @Test
    public void premiumReadFromPurchaseHistoryAndSavedRemotesUnderMyRemotes() throws Exception {
        // The purchase is recorded before the start, so premium has to come from the purchase
        // history read at startup, and the count-5 membership dialog is skipped.
        BillingClient.recordPurchaseForTest("premium_upgrade");
        startOnRemote(5);
        assertTrue(SharedPrefs.getInstance().isPremiumUser());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.premium_member_RV) != null));

        // Saves the open remote under the name Bedroom through the drawer's input dialog; 4000 ms
        // lets the save finish.
        activity.onHamClick();
        click(activity.getWindow().getDecorView(), activity.getString(R.string.favs_input));
        MaterialDialog save = (MaterialDialog) ShadowDialog.getLatestDialog();
        save.getInputEditText().setText("Bedroom");
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.run(4000);

        List<String> drawer = drawerTexts();
        // The saved name has to be the entry straight after the my-remotes header.
        assertEquals(drawer.indexOf(activity.getString(R.string.my_remotes)) + 1, drawer.indexOf("Bedroom"));
        assertTrue(drawer.contains(activity.getString(R.string.main_menu)));
        assertFalse(drawer.contains(activity.getString(R.string.empty_remotes_list)));
    }

    @Test
    public void downloadGateBuyDownloadsOnlyWhenBought() throws Exception {
        SharedPrefs.getInstance().setRemoteDownloaded("whirlpool_ac_basic");
        SharedPrefs.getInstance().setRemoteDownloaded("lg_ac_basic");
        startApp(1);
        openSamsungPicker();

        // The first buy has no purchase on record, so no remote opens.
        buyPickedRemote();
        assertNull(activity.findViewById(R.id.remoteView));

        // With a purchase of samsung_tv recorded, the second buy opens the remote and marks it
        // downloaded.
        BillingClient.recordPurchaseForTest("samsung_tv");
        buyPickedRemote();
        assertTrue(runUntil(() -> activity.findViewById(R.id.remoteView) != null));
        assertTrue(SharedPrefs.getInstance().isRemoteDownloaded("samsung_tv"));
    }

    @Test
    public void adsOnRemoteScreenAfterClicksAndIdleAndOnThePicker() throws Exception {
        // Equal min and max fix the interstitial interval at every 2nd click and the idle wait at
        // 1000 ms.
        for (String bound : new String[]{"min", "max"}) {
            FirebaseRemoteConfig.setServerValueForTest("inter_clicks_interval_" + bound, "2");
            FirebaseRemoteConfig.setServerValueForTest("inter_idle_wait_time_" + bound + "_millis", "1000");
        }
        prefs().edit().putBoolean("emitterDefined", true).commit();
        // At count 7 the remote screen shows a banner.
        startOnRemote(7);
        assertNotNull(shownBanner(activity.findViewById(R.id.ad_container_ll)));

        // One click with a 1500 ms wait: the interval is not reached, so no interstitial.
        tap(60, 50);
        AppRunner.run(1500);
        assertTrue(InterstitialAd.SHOWN.isEmpty());
        // The 2nd click reaches the interval; 500 ms later nothing is shown yet, and after 1100 ms
        // in all the idle wait is over and the first interstitial shows.
        tap(60, 50);
        AppRunner.run(500);
        assertTrue(InterstitialAd.SHOWN.isEmpty());
        AppRunner.run(600);
        assertEquals(1, InterstitialAd.SHOWN.size());
        // the 6th click hits the interval while the idle wait of the 4th runs, a 7th follows: one more interstitial, not two
        for (int i = 0; i < 5; i++) tap(60, 50);
        AppRunner.run(1100);
        assertEquals(2, InterstitialAd.SHOWN.size());

        activity.onBackPressed();
        assertNotNull(shownBanner(openSamsungPicker()));
    }

    @Test
    public void rateUsAtTenthStartLeadsToStorePage() throws Exception {
        // The rate-us dialog appears on the 10th start.
        startApp(10);
        View rate = dialogWith(R.id.stars_lav).getWindow().getDecorView();

        // The first positive answer switches the dialog to its second text; the second positive
        // answer opens the app's Play Store page.
        click(rate, activity.getString(R.string.rate_us_positive_1));
        assertNotNull(find(rate, activity.getString(R.string.rate_us_content_2)));
        click(rate, activity.getString(R.string.rate_us_positive_2));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.zalnotor.whirlpool_ac_remotes", store.getDataString());
    }

    @Test
    public void newerVersionInRemoteConfigAsksToUpdate() throws Exception {
        // The remote config names version 1.1.0, newer than the app's own, so startup shows the
        // update dialog instead of rate-us.
        FirebaseRemoteConfig.setServerValueForTest("latestVersionName", "1.1.0");
        startApp(1);
        View update = dialogWith(R.id.stars_lav).getWindow().getDecorView();

        assertNotNull(find(update, activity.getString(R.string.update_title)));
        click(update, activity.getString(R.string.update_positive));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.zalnotor.whirlpool_ac_remotes", store.getDataString());
    }

    @Test
    public void versionNameWithoutDotsIsAMajorVersion() throws Exception {
        // A name with no dots is read as a major version, so 2 still counts as newer.
        FirebaseRemoteConfig.setServerValueForTest("latestVersionName", "2");
        startApp(1);
        assertNotNull(find(dialogWith(R.id.stars_lav).getWindow().getDecorView(), activity.getString(R.string.update_title)));
    }

    @Test
    public void changedCatalogueVersionRefreshesTheCatalogue() throws Exception {
        startOnRemote(1);
        // The catalogue index, the English strings and the downloaded remote file; their
        // timestamps show which ones a start rewrote.
        File index = new File(activity.getFilesDir(), "com.zalnotor.whirlpool_ac_remotes.xml");
        File values = new File(activity.getFilesDir(), "values/strings_en.xml");
        File remote = new File(activity.getFilesDir(), "remotes/samsung_tv.zip");

        // Trace of the rounds: 1 to 2 changed, index only; 2 to 3f changed with an f suffix,
        // index, strings and remote; 3f to 3f unchanged, none.
        String[] versions = {"1", "2", "3f", "3f"}; // the last start finds the version it activated before
        for (int i = 1; i < versions.length; i++) {
            String version = versions[i];
            boolean changed = !version.equals(versions[i - 1]);
            app.pause().stop().destroy();
            // Timestamps are set back to 1000 before each start, so any rewrite shows as a later
            // lastModified.
            assertTrue(index.setLastModified(1000) && values.setLastModified(1000) && remote.setLastModified(1000));
            AppRunner.resetSingletons(); // a new process, whose remote config names a catalogue version
            FirebaseRemoteConfig.setServerValueForTest("com_zalnotor_whirlpool_ac_remotes_version", version);
            // With the singletons reset, the application's onCreate runs again, the way it would
            // in a new process.
            RuntimeEnvironment.getApplication().onCreate();
            app = AppRunner.start();
            activity = app.get();
            // When the version changed, the wait also covers the index being rewritten, so the
            // asserts do not run before the re-sync.
            assertTrue(runUntil(() -> FragmentPopa.appReady && (!changed || index.lastModified() > 1000)
                    && activity.findViewById(R.id.remoteView) != null));
            AppRunner.run(1000);
            assertEquals(changed, index.lastModified() > 1000);
            assertEquals(changed && version.endsWith("f"), values.lastModified() > 1000);
            // the last remote reopens; after a full re-sync it is downloaded again, and its buttons work
            assertEquals(changed && version.endsWith("f"), remote.lastModified() > 1000);
            tap(60, 50);
            // Each round sends exactly one infrared pattern, and its rounded first duration times
            // the frequency over a million must stay 0x11.
            assertEquals(1, InfraRed.SENT.size());
            assertEquals(0x11, Math.round(InfraRed.SENT.get(0).pattern[0] * InfraRed.SENT.get(0).frequency / 1e6));
        }
    }

    @Test
    public void chatAnnouncementShowsOnceAndAgreeOpensTheChat() throws Exception {
        SharedPrefs.getInstance().setLastRemote(new TVRemoteObj("samsung_tv"));
        // At count 16 the first dialog is the update prompt, and the chat announcement follows it.
        prefs().edit().putInt("startupCount", 16).commit();
        ActivityController<MainActivity> chatApp = AppRunner.start();
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();

        // Accepting the update dialog brings up the chat announcement, whose positive button
        // starts the chat's authentication screen.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.run(100);
        AlertDialog chat = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(chat.getWindow().getDecorView(), chatApp.get().getString(R.string.chat_announced_title)));
        chat.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.run(100);
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(chatApp.get()).getNextStartedActivity().getComponent().getClassName());

        // A pause and resume must not show the announcement again: the latest dialog is still the
        // same one.
        chatApp.pause().resume();
        AppRunner.run(1000);
        assertEquals(chat, ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyPolicyDialogCallsBackOkAndExit() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        List<String> answers = new ArrayList<>();
        PrivacyPolicyCallback callback = new PrivacyPolicyCallback() {
            @Override
            public void termsOfServiceConsented() {
                answers.add("ok");
            }

            @Override
            public void termsOfServiceNonConsented() {
                answers.add("exit");
            }
        };
        // One new dialog per button, positive then negative, so the answers arrive in the order
        // ok, exit.
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            new PrivacyPolicyDialog(host, callback).show();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            AppRunner.run(50);
        }
        assertEquals(Arrays.asList("ok", "exit"), answers);
    }

    @Test
    public void firebaseAuthenticatorSignsInAndCallsBack() throws Exception {
        List<FirebaseUser> users = new ArrayList<>();
        // The authenticator signs in when constructed; the callback must run exactly once, with
        // the user FirebaseAuth reports as current.
        new FirebaseAuthenticator(Robolectric.setupActivity(Activity.class), users::add);
        assertTrue(runUntil(() -> users.size() == 1));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), users.get(0).getUid());
    }
}
