/*
 * Robolectric tests that store a remote object as the last remote, start the app and drive that
 * remote through touch events on its image. Each tap's image pixel is mapped to view coordinates
 * through the image matrix. The codes recorded in InfraRed.SENT are turned into Pronto hex and
 * compared with the hex the remote manager gives for each expected key. The record is cleared
 * after each comparison, so every check sees only new sends. Further helpers open the drawer, tap
 * its items and fill dialogs, and the tests go through lifecycle changes and full restarts.
 */
package com.zalnotor.whirlpool_ac_remotes;

import static com.zalnotor.whirlpool_ac_remotes.AppRunner.click;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.find;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.graphics.drawable.BitmapDrawable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obd.infrared.InfraRed;
import com.obd.infrared.transmit.TransmitInfo;
import com.valderen.remotemanager.ui.RemoteInteractiveView;
import com.welvazo.generalremotelib.frags.FragmentPopa;
import com.welvazo.generalremotelib.noir.NoIrActivity;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.remotes.RemotesFactory;
import com.welvazo.generalremotelib.remotes.types.ACRemoteObj;
import com.welvazo.generalremotelib.remotes.types.CableRemoteObj;
import com.welvazo.generalremotelib.remotes.types.TVRemoteObj;
import com.welvazo.generalremotelib.tools.GeneralRemoteManagerLocalAdapter;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.welvazo.generalremotelib.tools.sharedprefs.savedremotes.SavedRemotesSharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** R5–R8, R10–R13: using an open remote. */
@RunWith(RobolectricTestRunner.class)
public class RemoteUseTest {
    // button centres in image pixels (stubs/s3 remotes)
    private static final int[] POWER = {60, 50}, ALT = {180, 50}, VOL_UP = {60, 150}, MUTE = {180, 150},
            CH_UP = {300, 150}, OK = {180, 230};
    /**
     * The AC remote's buttons in the same image-pixel units; AC_MODE shares its point with OK
     * because each remote draws its own image.
     */
    private static final int[] AC_POWER = {75, 230}, AC_MODE = {180, 230}, AC_FAN = {285, 230},
            AC_UP = {75, 310}, AC_DOWN = {180, 310}, AC_SWING = {285, 310};

    /**
     * Drives the lifecycle in the state tests. Only open assigns it, so after AppRunner.restart it
     * still refers to the first controller.
     */
    private ActivityController<MainActivity> app;
    private MainActivity activity;
    /**
     * Taps and outline counts act on this view, so showing must run again whenever a different
     * remote view is put up.
     */
    private RemoteInteractiveView remote;

    @After
    public void tearDown() throws Exception {
        AppRunner.resetSingletons();
    }

    /**
     * The app is expected to open on the last remote, so the object is stored before the app
     * starts.
     */
    private void open(RemoteObj obj, int viewId) throws Exception {
        SharedPrefs.getInstance().setLastRemote(obj);
        app = AppRunner.start();
        activity = app.get();
        showing(viewId);
    }

    private void showing(int viewId) throws Exception {
        // Each pass looks the view up again, because it can be replaced or still be hidden while
        // the app loads.
        assertTrue(runUntil(() -> FragmentPopa.appReady && activity.findViewById(viewId) != null
                && activity.findViewById(viewId).getVisibility() == View.VISIBLE));
        // Gives the remote time to settle after it shows, before it is taken as the target for
        // taps.
        AppRunner.run(600);
        remote = activity.findViewById(viewId);
    }

    /** A finger on the remote at the image pixel: down, then up. */
    private void tap(int[] at) throws Exception {
        press(at, 0);
    }

    private void press(int[] at, long holdMillis) throws Exception {
        // mapPoints overwrites the array with view coordinates. For example, with a uniform scale
        // of 2 and no offset, POWER at (60, 50) is touched at (120, 100).
        float[] p = {at[0], at[1]};
        remote.getImageMatrix().mapPoints(p);
        // Both events share one down time, as a real gesture does; the UP event's time is the down
        // time plus the hold.
        long t = SystemClock.uptimeMillis();
        // as a parent view does: a view that takes no DOWN gets no more of the gesture
        if (!remote.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0))) return;
        // A real sleep holds the finger down in wall time; the held-press test relies on a 300 ms
        // hold sending nothing.
        Thread.sleep(holdMillis);
        remote.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMillis, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    private View window() {
        return activity.getWindow().getDecorView();
    }

    private View dialog() {
        // Only the most recently shown dialog is reachable through this helper.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Opens the drawer (the hamburger on a remote, else a swipe from the edge) and taps the item. */
    private void menu(String item) throws Exception {
        openDrawer();
        click(window(), item);
        // Gives the click's effect time to appear before the caller checks it.
        AppRunner.run(300);
    }

    private void openDrawer() throws Exception {
        // Lets earlier actions settle before the hamburger is looked for.
        AppRunner.run(300);
        View ham = null;
        // Each remote layout has its own hamburger id. When more than one is present, the last id
        // found wins.
        for (int id : new int[]{R.id.ham_image_view, R.id.ham_image_view_h, R.id.ham_image_view_ac})
            if (activity.findViewById(id) != null) ham = activity.findViewById(id);
        if (ham != null) ham.performClick();
        else ((DrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).openDrawer(Gravity.START);
    }

    private String hex(String key) {
        // The expected code comes from the same manager the app sends from, looked up by button
        // key.
        return GeneralRemoteManagerLocalAdapter.getManager().hexForButton(key);
    }

    /** The emitter record as Pronto hex: carrier word and the cycle counts of the pattern. */
    private List<String> sent() {
        List<String> codes = new ArrayList<>();
        for (TransmitInfo info : InfraRed.SENT) {
            // Carrier word = 1,000,000 / (frequency × 0.241246), rounded. At 38000 Hz this is
            // 38000 × 0.241246 = 9167.3, and 1e6 / 9167.3 = 109.1, which rounds to 109, written
            // 006D.
            StringBuilder code = new StringBuilder(String.format("0000 %04X 0001 0001",
                    Math.round(1000000 / (info.frequency * 0.241246))));
            // Each duration in microseconds becomes a count of carrier cycles. For example, 3800
            // µs at 38000 Hz gives 144.4, which rounds to 144, written 0090.
            for (int us : info.pattern) code.append(String.format(" %04X", Math.round(us * (double) info.frequency / 1e6)));
            codes.add(code.toString());
        }
        return codes;
    }

    private void assertSent(String... keys) throws Exception {
        List<String> codes = new ArrayList<>();
        for (String key : keys) codes.add(hex(key));
        // Waits for at least one send per key; extra sends then make the list comparison below
        // fail.
        assertTrue(runUntil(() -> InfraRed.SENT.size() >= keys.length));
        // The lists are compared entry by entry, so both the order and the number of sends must
        // match.
        assertEquals(codes, sent());
        // Clearing the record makes the next assertSent or size check start from empty.
        InfraRed.SENT.clear();
    }

    @Test
    public void plainRemoteSendsCodesAltLayoutsAndVibrates() throws Exception {
        open(new TVRemoteObj("samsung_tv"), R.id.remoteView);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        tap(POWER);
        // Vibration is on when the test starts, so the first send also vibrates.
        assertTrue(shadowOf(vibrator).isVibrating());
        // ALT sends nothing itself. While it is on, POWER and OK send their _alt_input codes and
        // CH_UP still sends ch_up; the second ALT returns POWER to its plain code.
        tap(ALT);
        tap(POWER);
        tap(OK);
        tap(CH_UP);
        tap(ALT);
        tap(POWER);
        assertSent("power", "power_alt_input", "ok_alt_input", "ch_up", "power");

        menu(activity.getString(R.string.vibrate_on_click)); // tapping the row toggles the switch
        AppRunner.run(600);
        assertFalse(SharedPrefs.getInstance().getVibrateMode());
        tap(POWER);
        // With vibration off, a tap still sends its code but no longer vibrates.
        assertFalse(shadowOf(vibrator).isVibrating());
        assertSent("power");
    }

    @Test
    public void heldPressOrTouchBesideTheButtonsSendsNothing() throws Exception {
        open(new TVRemoteObj("samsung_tv"), R.id.remoteView);
        // A 300 ms hold on POWER sends nothing, and neither does a tap at (120, 100), a point
        // between the buttons.
        press(POWER, 300);
        tap(new int[]{120, 100});
        // Runs on a little so that any late send would still be recorded before the count is
        // checked.
        AppRunner.run(300);
        assertEquals(0, InfraRed.SENT.size());
    }

    @Test
    public void horizontalRemoteSendsAndHamburgerLongPressShowsOutlines() throws Exception {
        // The horizontal layout uses its own view id and its own hamburger id.
        open(new TVRemoteObj("sony_tv_h"), R.id.remoteView_h);
        tap(CH_UP);
        assertSent("ch_up");

        // Long-pressing the hamburger toggles outlines on the remote: none at first, 8 painted
        // rectangles after one long press, and none again after the second.
        assertEquals(0, outlinesDrawn());
        activity.findViewById(R.id.ham_image_view_h).performLongClick();
        assertEquals(8, outlinesDrawn());
        activity.findViewById(R.id.ham_image_view_h).performLongClick();
        assertEquals(0, outlinesDrawn());
    }

    private int outlinesDrawn() {
        // Draws the remote onto an offscreen bitmap; the shadow canvas counts every rectangle
        // painted.
        Canvas canvas = new Canvas(Bitmap.createBitmap(remote.getWidth(), remote.getHeight(), Bitmap.Config.ARGB_8888));
        remote.draw(canvas);
        return shadowOf(canvas).getRectPaintHistoryCount();
    }

    private List<String> display() {
        // Only texts inside the AC display container are read, so the list holds the display's
        // reading, or nothing when the display is blank.
        return AppRunner.visibleTexts(activity.findViewById(R.id.ac_layout_container));
    }

    @Test
    public void acRemoteDisplayFollowsTheButtonsAndKeepsItsState() throws Exception {
        // The second argument is the display-set index returned by getRemoteIdx.
        open(new ACRemoteObj("whirlpool_ac_lcd", 0), R.id.remoteView_ac);
        tap(AC_MODE);
        tap(AC_POWER);
        assertSent("power_on", "C26F2"); // off, only power works
        // After power-on the display reads the starting 26.
        assertEquals(Arrays.asList("26"), display());

        // UP, FAN and MODE each send the code for the whole new state, so each tap changes one
        // part of it: C26F2 becomes C27F2 after UP, then C27F3 after FAN. SWING sends its own key
        // instead.
        tap(AC_UP);
        tap(AC_FAN);
        tap(AC_MODE);
        tap(AC_SWING);
        assertSent("C27F2", "C27F3", "H27F3", "swing_on");
        // Waits for the display to catch up with the taps.
        AppRunner.run(500);
        assertEquals(Arrays.asList("27"), display());
        // One MODE press moves the mode icon from the first slot to the second.
        assertTrue(activity.findViewById(R.id.mode_slot2_iv).isShown());
        assertFalse(activity.findViewById(R.id.mode_slot1_iv).isShown());
        ImageView fan = activity.findViewById(R.id.fan_iv);
        // The fan icon must come from fan_speed_7; the resource id is read from the bitmap
        // Robolectric created.
        assertEquals(R.drawable.fan_speed_7, shadowOf(((BitmapDrawable) fan.getDrawable()).getBitmap()).getCreatedFromResId());

        tap(AC_MODE);
        tap(AC_DOWN);
        // These two taps produce a single code, WF3, and the display shows -- in place of a
        // temperature.
        assertSent("WF3");
        assertEquals(Arrays.asList("--"), display());

        // A pause-to-resume cycle must keep the display as it was.
        app.pause().stop().restart().start().resume();
        AppRunner.run(600);
        assertEquals(Arrays.asList("--"), display());
        app.pause().stop().destroy();
        // Only activity is replaced here; app still refers to the destroyed controller.
        activity = AppRunner.restart().get();
        showing(R.id.remoteView_ac);
        assertEquals(Arrays.asList("--"), display());
        // After the full restart, MODE carries on from the kept state and sends C27F3.
        tap(AC_MODE);
        assertSent("C27F3");
    }

    @Test
    public void acRemotesPickedFromAListCycleThroughTheFourDisplaySets() {
        // Positions 0 to 8 give indices 0,1,2,3,0,1,2,3,0. For example, position 5 gives 5 % 4 =
        // 1.
        for (int position = 0; position < 9; position++)
            assertEquals(position % 4, ((ACRemoteObj) RemotesFactory.createRemoteObj("whirlpool_ac_lcd", "ac", position)).getRemoteIdx());
    }

    @Test
    public void acTemperatureStopsAtMaxFanWrapsAndPowerOffEndsIt() throws Exception {
        open(new ACRemoteObj("whirlpool_ac_lcd", 0), R.id.remoteView_ac);
        tap(AC_POWER);
        // Four of the five UP taps step 26 up to 30; the fifth sends nothing because the
        // temperature stops at 30.
        for (int i = 0; i < 5; i++) tap(AC_UP);
        // The fan goes from 2 to 3 and then wraps to 1, as C30F3 and C30F1 show.
        tap(AC_FAN);
        tap(AC_FAN);
        // Power off sends power_off, and the UP tap after it sends nothing.
        tap(AC_POWER);
        tap(AC_UP);
        assertSent("power_on", "C26F2", "C27F2", "C28F2", "C29F2", "C30F2", "C30F3", "C30F1", "power_off");
        // While the AC is off, the display shows no text.
        assertEquals(Arrays.asList(), display());

        // the screen is left while the send signal blinks
        tap(AC_POWER);
        tap(AC_FAN);
        // The test only needs the teardown and the 300 ms run afterwards to finish without
        // throwing.
        app.pause().stop().destroy();
        AppRunner.run(300);
    }

    @Test
    public void savedAcRemoteKeepsItsState() throws Exception {
        open(new ACRemoteObj("whirlpool_ac_lcd", 0), R.id.remoteView_ac);
        // Saves the open remote under a name, leaves it through the main menu, and opens it again
        // from the drawer list.
        saveAs("Bedroom");
        menu(activity.getString(R.string.main_menu));
        menu("Bedroom");
        showing(R.id.remoteView_ac);
        tap(AC_POWER);
        tap(AC_UP);
        assertSent("power_on", "C26F2", "C27F2");
        menu(activity.getString(R.string.main_menu));
        menu("Bedroom");
        showing(R.id.remoteView_ac);
        // Reopened from favourites, the remote shows the saved 27, and UP continues from it with
        // C28F2.
        assertEquals(Arrays.asList("27"), display());
        tap(AC_UP);
        assertSent("C28F2");
    }

    @Test
    public void acRemoteWithoutDisplaySendsButtonCode() throws Exception {
        // With index 2 on this layout, the button at (180, 130) sends its plain key and not a
        // state code.
        open(new ACRemoteObj("lg_ac_basic", 2), R.id.remoteView_ac);
        tap(new int[]{180, 130});
        assertSent("temp_down");
    }

    @Test
    public void externalIrNeedsHeadphonesThenPlaysCodesAsAudio() throws Exception {
        List<byte[]> audio = new ArrayList<>();
        // Collects every buffer written through AudioTrack; external IR is expected to play its
        // codes as audio.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> audio.add(data));
        open(new TVRemoteObj("samsung_tv"), R.id.remoteView);
        String externalIr = activity.getString(R.string.external_ir_item);

        menu(externalIr);
        // With no headset plugged in, the external IR item only shows a toast, and sends still go
        // to the built-in emitter.
        assertEquals(activity.getString(R.string.no_external_ir_detected_msg), ShadowToast.getTextOfLatestToast());
        tap(POWER);
        assertSent("power");

        // A headset-plug broadcast with state 1 reports headphones as connected, so the item can
        // now be switched on.
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        menu(externalIr);
        assertTrue(SharedPrefs.getInstance().getExternalIRChecked());
        tap(POWER);
        assertTrue(runUntil(() -> !audio.isEmpty()));
        // Codes played as audio never reach the InfraRed record.
        assertEquals(0, InfraRed.SENT.size());

        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        AppRunner.run(300);
        // Clears the earlier toast, so the check below can only see a toast raised by this tap.
        ShadowToast.reset();
        tap(POWER);
        AppRunner.run(300);
        // After unplugging (state 0) with external IR still on, a tap shows the no-device toast
        // again and sends nothing.
        assertEquals(activity.getString(R.string.no_external_ir_detected_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(0, InfraRed.SENT.size());
    }

    /** Types the name into the "save to favorites" dialog and confirms it. */
    private void saveAs(String name) throws Exception {
        menu(activity.getString(R.string.favs_input));
        // The latest dialog is the name input, so its text field and positive button are used
        // directly.
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText(name);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the save and its toast time to appear.
        AppRunner.run(600);
    }

    @Test
    public void myRemotesSaveOpenDeleteAndSurviveRestart() throws Exception {
        open(new TVRemoteObj("samsung_tv"), R.id.remoteView);
        saveAs("");
        // An empty name is refused with a toast.
        assertEquals(activity.getString(R.string.remote_name_empty_error), ShadowToast.getTextOfLatestToast());
        saveAs("Living room");
        assertEquals(activity.getString(R.string.favs_remote_added, "Living room"), ShadowToast.getTextOfLatestToast());
        // The new favourite shows as a text in the window's list.
        assertNotNull(find(window(), "Living room"));

        app.pause().stop().destroy();
        activity = AppRunner.restart().get();
        // The favourite must still be listed after a full destroy and restart.
        showing(R.id.remoteView);
        menu(activity.getString(R.string.main_menu));
        menu("Living room");
        showing(R.id.remoteView);
        menu("Living room"); // already open: not loaded again
        // assertSame proves the same view instance is still in place.
        assertSame(remote, activity.findViewById(R.id.remoteView));
        saveAs("Living room");
        // Saving under a name that already exists is refused with a toast.
        assertEquals(activity.getString(R.string.remote_name_taken), ShadowToast.getTextOfLatestToast());

        find(window(), "Living room").performLongClick();
        // Long-pressing the favourite deletes it, and the 1500 run lets the deletion finish before
        // the checks.
        AppRunner.run(1500);
        assertEquals(activity.getString(R.string.remote_deleted), ShadowToast.getTextOfLatestToast());
        // The deleted remote was the open one, so its view is gone, the list shows its empty text,
        // and looking it up by name returns null.
        assertNull(activity.findViewById(R.id.remoteView));
        assertNull(find(window(), "Living room"));
        assertNotNull(find(window(), activity.getString(R.string.empty_remotes_list)));
        assertNull(SavedRemotesSharedPrefs.getInstance().getRemote("Living room"));
    }

    /** Picks the TV in the TV selector dialog once it shows, and confirms. */
    private void chooseTv(String tv) throws Exception {
        // The dialog's items can appear after it opens, so the test waits for the TV name before
        // clicking it.
        assertTrue(runUntil(() -> find(dialog(), tv) != null));
        click(dialog(), tv);
        click(dialog(), activity.getString(R.string.ok));
        AppRunner.run(300);
    }

    @Test
    public void firstVolumePressAsksForTheTvThenSendsItsCodes() throws Exception {
        open(new TVRemoteObj("samsung_tv"), R.id.remoteView);
        // The first VOL_UP, with no TV stored, sends nothing and opens the TV selector.
        tap(VOL_UP);
        assertTrue(runUntil(() -> find(dialog(), activity.getString(R.string.no_tv_item)) != null));
        click(dialog(), activity.getString(R.string.no_tv_item));
        click(dialog(), activity.getString(R.string.ok));
        AppRunner.run(300);
        Intent form = shadowOf(activity).getNextStartedActivity();
        // Choosing no TV starts a form whose intent carries no_tv = 2, and no TV is stored.
        assertEquals(2, form.getIntExtra("no_tv", 0));
        assertNull(SharedPrefs.getInstance().getLastTV());

        // With still no TV stored, the next press asks again.
        tap(VOL_UP);
        chooseTv("Sony");
        // Neither the volume presses that opened the selector nor picking the TV have sent
        // anything yet.
        assertEquals(0, InfraRed.SENT.size());
        tap(VOL_UP);
        tap(MUTE);
        assertSent("+vol", "tv_mute");
        assertEquals("Sony", SharedPrefs.getInstance().getLastTV());

        // a cable remote: its drawer item chooses the TV whose codes the volume keys send
        app.pause().stop().destroy();
        // Switches to a cable remote by storing it as the last remote before the restart.
        SharedPrefs.getInstance().setLastRemote(new CableRemoteObj("motorola_cable"));
        activity = AppRunner.restart().get();
        showing(R.id.remoteView);
        menu(activity.getString(R.string.select_volume));
        chooseTv("LG");
        tap(VOL_UP);
        tap(MUTE);
        assertTrue(runUntil(() -> InfraRed.SENT.size() == 2));
        // The two sends are compared as full Pronto strings built by sent(), one per tap and in
        // tap order.
        assertEquals(Arrays.asList("0000 006D 0001 0001 0091 0020 0010 0040", "0000 006D 0001 0001 0093 0020 0010 0040"), sent());
    }

    @Test
    public void remoteOfTheChosenTvsMakerSendsItsOwnVolumeCodes() throws Exception {
        open(new TVRemoteObj("sony_tv_h"), R.id.remoteView_h);
        tap(VOL_UP);
        chooseTv("Sony");
        tap(VOL_UP);
        tap(MUTE);
        // With this remote and this TV choice, the volume keys send the remote's own device_
        // codes.
        assertSent("device_vol+", "device_mute");
        tap(ALT); // the alternate layout has no volume codes of its own
        tap(VOL_UP);
        assertSent("device_vol+");
    }

    @Test
    public void drawerItems() throws Exception {
        open(new TVRemoteObj("samsung_tv"), R.id.remoteView);
        menu(activity.getString(R.string.about));
        // The About item starts an activity whose intent carries no_tv = 1.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("no_tv", 0));

        openDrawer();
        ((ViewGroup) find(window(), activity.getString(R.string.vibrate_on_click)).getParent()).getChildAt(1).performClick();
        AppRunner.run(300);
        assertEquals(activity.getString(R.string.vibrate_disabled), ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPrefs.getInstance().getVibrateMode());

        menu(activity.getString(R.string.remote_not_working_item));
        assertTrue(runUntil(() -> find(dialog(), activity.getString(R.string.phone_not_works)) != null));
        click(dialog(), activity.getString(R.string.phone_not_works));
        // The 1500 run gives the next dialog step time to appear before its still-no-go choice is
        // clicked.
        AppRunner.run(1500);
        click(dialog(), activity.getString(R.string.phone_not_work_still_no_go));
        // Answering that it still does not work opens NoIrActivity.
        assertEquals(NoIrActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        menu(activity.getString(R.string.main_menu));
        assertTrue(runUntil(() -> find(window(), "TV") != null));
        // The main menu item closes the remote: the category list shows a TV entry and no remote
        // view is left.
        assertNull(activity.findViewById(R.id.remoteView));
    }

    @Test
    public void doesItWorkYesIsStored() throws Exception {
        open(new TVRemoteObj("samsung_tv"), R.id.remoteView);
        View snackbar = activity.findViewById(R.id.ir_snackbar_ll);
        // The does-it-work bar stays hidden until something has been sent.
        assertFalse(snackbar.isShown());
        tap(POWER);
        AppRunner.run(600);
        assertTrue(snackbar.isShown());
        activity.findViewById(R.id.ir_works_yes_btn).performClick();
        AppRunner.run(600);
        assertFalse(snackbar.isShown());
        // Answering yes is stored, so later sends no longer bring the bar back.
        assertTrue(SharedPrefs.getInstance().getIRWorks());
        tap(POWER);
        AppRunner.run(600);
        assertFalse(snackbar.isShown());
    }

    @Test
    public void doesItWorkNoLeadsToCalibrationThenNoIrHelp() throws Exception {
        open(new TVRemoteObj("samsung_tv"), R.id.remoteView);
        View snackbar = activity.findViewById(R.id.ir_snackbar_ll);
        View no = activity.findViewById(R.id.ir_works_no_btn);
        tap(POWER);
        AppRunner.run(600);
        no.performClick();
        AppRunner.run(600);
        assertFalse(snackbar.isShown());
        // The first no hides the bar and shows the point-to-device hint.
        assertNotNull(find(dialog(), activity.getString(R.string.point_to_device_msg)));
        click(dialog(), activity.getString(R.string.ok));

        tap(POWER);
        AppRunner.run(600);
        no.performClick();
        // The second no ends in a dialog with the calibration end message.
        assertTrue(runUntil(() -> find(dialog(), activity.getString(R.string.calibrating_end_msg)) != null));
        click(dialog(), activity.getString(R.string.ok));
        tap(POWER);
        AppRunner.run(600);
        no.performClick();
        // The third no opens NoIrActivity.
        assertEquals(NoIrActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
