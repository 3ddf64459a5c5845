/*
 * Robolectric tests of NoIrActivity. Each test first sets whether the phone reports an IR emitter,
 * then starts the app, builds the help activity directly and waits for its first explanation text.
 * The tests check which texts appear, where each of the three option rows leads, which intents are
 * started, and which analytics events are logged. Every started intent is taken from the
 * activity's shadow queue, and AppRunner.resetSingletons runs after each test.
 */
package com.zalnotor.whirlpool_ac_remotes;

import static com.zalnotor.whirlpool_ac_remotes.AppRunner.runUntil;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obd.infrared.InfraRed;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.noir.NoIrActivity;
import com.welvazo.generalremotelib.noir.YoutubeActivity;

import chat.rocket.android.authentication.ui.AuthenticationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** R20: the no-IR help. */
@RunWith(RobolectricTestRunner.class)
public class NoIrTest {
    /**
     * Set by open and read by shows, so shows works only after open has run in the same test.
     */
    private NoIrActivity help;

    @After
    public void tearDown() throws Exception {
        AppRunner.resetSingletons();
    }

    /** The app has started on a phone with or without an IR emitter, then the help opens as the app opens it. */
    private View open(boolean emitter) throws Exception {
        // A static flag read by the app, so it has to be set before AppRunner.start for the help
        // to pick the matching texts.
        InfraRed.emitterPresent = emitter;
        AppRunner.start();
        // setup drives the activity through create, start and resume, so its views exist when the
        // container is looked up.
        help = Robolectric.buildActivity(NoIrActivity.class).setup().get();
        // All later lookups and clicks go through this container, which holds whichever help page
        // is current.
        View screen = help.findViewById(R.id.activity_no_ir_frag_container);
        // The explanation view exists only once the first page is attached, which can take some
        // loop passes; the assert fails the test if it never shows.
        assertTrue(runUntil(() -> screen.findViewById(R.id.primaryExplanationTV) != null));
        return screen;
    }

    /**
     * Compares against the string of the given resource id as the activity resolves it, so the
     * check follows the resource rather than fixed wording.
     */
    private boolean shows(View screen, int text) {
        return visibleTexts(screen).contains(help.getString(text));
    }

    @Test
    public void withoutEmitterTheHelpSaysSo() throws Exception {
        View screen = open(false);
        // With no emitter, both the primary and the secondary texts must be the no-emitter
        // variants.
        assertTrue(shows(screen, R.string.noIrNoEmitterPrimary));
        assertTrue(shows(screen, R.string.noIrNoEmitterSecondary));
    }

    @Test
    public void optionsShowTheTutorialWithBuyLinkAndTheVideoPage() throws Exception {
        View screen = open(true);
        assertTrue(shows(screen, R.string.noIrHasEmitterPrimary));

        // Option 1 opens the tutorial page; its third text part is waited for because it appears
        // only after the page change.
        screen.findViewById(R.id.option_1_RV).performClick();
        assertTrue(runUntil(() -> shows(screen, R.string.no_ir_opt_1_part_3)));
        ImageView gif = screen.findViewById(R.id.noIrGif);
        // The tutorial animation must be visible and must also have a drawable loaded.
        assertTrue(gif.getVisibility() == View.VISIBLE && gif.getDrawable() != null);
        screen.findViewById(R.id.aliexpressLinkIV).performClick();
        // getNextStartedActivity removes the intent from the queue, so later checks see only
        // activities started after this one.
        Intent browser = shadowOf(help).getNextStartedActivity();
        // Action and URL are joined into one string, so a mismatch in either shows up in a single
        // failure message.
        assertEquals(Intent.ACTION_VIEW + " https://www.example.com/external-ir-blaster",
                browser.getAction() + " " + browser.getDataString());

        // Back returns from the tutorial to the options page, which the has-emitter primary text
        // identifies.
        help.onBackPressed();
        assertTrue(runUntil(() -> shows(screen, R.string.noIrHasEmitterPrimary)));
        screen.findViewById(R.id.option_2_RV).performClick();
        assertTrue(runUntil(() -> screen.findViewById(R.id.youtube_rv) != null));
        screen.findViewById(R.id.youtube_rv).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity below can still take it.
        assertTrue(runUntil(() -> shadowOf(help).peekNextStartedActivity() != null));
        Intent video = shadowOf(help).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        // The started intent is passed to a freshly built video page, as the app would launch it.
        YoutubeActivity page = Robolectric.buildActivity(YoutubeActivity.class, video).setup().get();
        // The page's WebView must have loaded the video URL.
        assertEquals("https://www.example.com/diy-ir-blaster-video",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        List<String> events = new ArrayList<>();
        // Event names are gathered from FirebaseAnalytics.loggedEventsForTest. containsAll ignores
        // order and any extra events, so these three only have to appear somewhere in the log.
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.loggedEventsForTest()) events.add(event.name);
        assertTrue(events.containsAll(Arrays.asList("no_ir_activity_opened", "no_ir_buy_external_clicked",
                "no_ir_make_yourself_video_clicked")));
    }

    @Test
    public void option3OpensTheSupportChat() throws Exception {
        View screen = open(true);
        // Option 3 leads to the chat's authentication screen instead of a browser or video page.
        screen.findViewById(R.id.option_3_RV).performClick();
        // The activity start can come after the click, so the test waits until an intent is
        // queued.
        assertTrue(runUntil(() -> shadowOf(help).peekNextStartedActivity() != null));
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }
}
