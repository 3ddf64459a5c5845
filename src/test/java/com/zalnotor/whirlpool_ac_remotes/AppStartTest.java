/*
 * Runs the whole app through AppRunner: the launcher activity starts, the test waits until
 * FragmentPopa.appReady is set and then walks the screens by tapping visible texts. Assertions
 * read the texts under the fragment container, files in the app's files folder, SharedPrefs,
 * dialogs, toasts and started intents. Some tests edit a copy of the sample S3 bucket and point
 * the s3.root property at it, and tearDown removes that property and resets the app's singletons
 * so every test starts as a fresh process.
 */
package com.zalnotor.whirlpool_ac_remotes;

import static com.zalnotor.whirlpool_ac_remotes.AppRunner.click;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.runUntil;
import static com.zalnotor.whirlpool_ac_remotes.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;

import com.welvazo.generalremotelib.frags.FragmentPopa;
import com.welvazo.generalremotelib.remotes.types.ACRemoteObj;
import com.welvazo.generalremotelib.remotes.types.TVRemoteObj;
import com.welvazo.generalremotelib.sendformactivity.SendFormActivity;
import com.welvazo.generalremotelib.tools.dialogsmain.LoadingDialog;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.welvazo.generalremotelib.tools.sharedprefs.savedremotes.SavedRemotesSharedPrefs;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** R1–R4, R9, R18: the app starts, syncs the catalogue and leads to a remote. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private ActivityController<MainActivity> app;
    private MainActivity activity;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        // The bucket copy lives in this test's temporary folder, so the property must not outlive
        // the test.
        System.clearProperty("s3.root");
        AppRunner.resetSingletons();
    }

    /**
     * Only the fragment container is searched, so the drawer and dialogs need their own roots.
     */
    private View screen() {
        return activity.findViewById(R.id.activity_main_frag_container);
    }

    /**
     * runUntil gives readiness up to 400 steps of 50 ms, then 600 ms more let screen changes
     * settle.
     */
    private void startApp() throws Exception {
        app = AppRunner.start();
        activity = app.get();
        assertTrue(runUntil(() -> FragmentPopa.appReady));
        AppRunner.run(600);
    }

    /**
     * Every text must be visible; order and other texts do not matter.
     */
    private boolean shows(String... texts) {
        return visibleTexts(screen()).containsAll(Arrays.asList(texts));
    }

    @Test
    public void startSyncsCatalogueAndShowsCategories() throws Exception {
        app = AppRunner.start();
        activity = app.get();
        // the system tells of the network again before the catalogue is loaded
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(runUntil(() -> FragmentPopa.appReady));
        // Waiting beyond 30 seconds of clock checks that a finished start is not undone by the
        // download watchdog.
        AppRunner.run(31000); // past the download watchdog: the started app is neither wiped nor restarted
        assertFalse(activity.isFinishing());

        File files = activity.getFilesDir();
        assertTrue(new File(files, "com.zalnotor.whirlpool_ac_remotes.xml").isFile());
        assertTrue(new File(files, "tvs/tv_keys.xml").isFile());
        // Exact list and order: the three categories and no other visible text.
        assertEquals(Arrays.asList("Air conditioner", "Cable", "TV"), visibleTexts(screen()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutNetworkLoadingSaysSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the catalogue cannot be loaded.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = AppRunner.start().get();
        AppRunner.run(2000);

        assertFalse(FragmentPopa.appReady);
        // After 2 seconds the app is still not ready and the latest dialog shows the no_network
        // text.
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.no_network)));

        // a loading dialog dismissed before its delayed first show stays dismissed
        LoadingDialog quick = new LoadingDialog(activity);
        quick.show();
        quick.dismiss();
        // 1100 ms runs past the delayed first show, which must not bring the dismissed dialog
        // back.
        AppRunner.run(1100);
        assertFalse(quick.isShowing());
    }

    @Test
    public void catalogueWithoutCategoriesStartsOnItsCompanies() throws Exception {
        File index = new File(sampleBucketCopy(), "com.zalnotor.whirlpool_ac_remotes.xml");
        String xml = new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8);
        // DOTALL lets .* span the lines of the sample index; the new remotes element has no
        // category, and lg_ac_basic overrides the default manufacturer.
        xml = xml.replaceAll("(?s)<remotes .*</remotes>", "<remotes path=\"remotes\" manufacture=\"Whirlpool\">"
                + "<remote name=\"whirlpool_ac_lcd\"/><remote name=\"lg_ac_basic\" manufacture=\"LG\"/></remotes>");
        Files.write(index.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        startApp();

        // With no categories the first screen lists the companies directly.
        assertTrue(shows("LG", "Whirlpool"));
        click(screen(), "Whirlpool");
        assertTrue(runUntil(() -> screen().findViewById(R.id.remote_list) != null
                && ((ViewGroup) screen().findViewById(R.id.remote_list)).getChildCount() > 0));
    }

    /** A copy of the sample catalogue that the S3 stand-in serves from now on. */
    private File sampleBucketCopy() throws Exception {
        // The folder name is taken as the bucket name, because s3.root is set to its parent.
        File bucket = new File(tmp.newFolder(), "whirlpool-remotes");
        File sample = new File("stubs/s3/whirlpool-remotes");
        for (File file : Files.walk(sample.toPath()).map(Path::toFile).filter(File::isFile).toArray(File[]::new)) {
            File copy = new File(bucket, sample.toPath().relativize(file.toPath()).toString());
            copy.getParentFile().mkdirs();
            Files.copy(file.toPath(), copy.toPath());
        }
        System.setProperty("s3.root", bucket.getParent());
        return bucket;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void categoryThenCompanyWithSearchAndBackStack() throws Exception {
        startApp();
        // each category shows a picture of its own from the catalogue's assets
        GridView grid = screen().findViewById(R.id.categories_gridview);
        // The centre pixel of each category picture; three distinct colours mean three different
        // images, which needs real pixels, hence native graphics mode.
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            Bitmap image = ((BitmapDrawable) ((ImageView) grid.getChildAt(i).findViewById(R.id.category_item_iv)).getDrawable()).getBitmap();
            colours.add(image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        }
        assertEquals(3, colours.size());

        // a grid row recycled for another category shows that category
        View recycled = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
        // Child 0 is passed as the view to reuse, yet it must come back showing category 1's
        // texts.
        assertEquals(visibleTexts(grid.getChildAt(1)), visibleTexts(recycled));

        click(screen(), "TV");
        assertTrue(runUntil(() -> shows("Samsung", "Sony")));
        // TV companies do not include Whirlpool, an air-conditioner company.
        assertFalse(shows("Whirlpool"));

        SearchView search = screen().findViewById(R.id.companies_search);
        search.setQuery("so", false);
        assertTrue(runUntil(() -> !shows("Samsung")));
        // "so" keeps Sony and the blank-company entry but hides Samsung.
        assertTrue(shows("Sony", activity.getString(R.string.blank_company)));

        activity.onBackPressed();
        // Back from companies returns to the categories.
        assertTrue(runUntil(() -> shows("Air conditioner", "TV")));

        // another category's companies are filtered, not the ones filtered before
        click(screen(), "Air conditioner");
        assertTrue(runUntil(() -> shows("LG", "Whirlpool")));
        ((SearchView) screen().findViewById(R.id.companies_search)).setQuery("l", false);
        // Filtering ignores case, since "LG" matches "l", and it starts from this category's list,
        // so the earlier "so" filter no longer applies.
        assertTrue(runUntil(() -> shows("LG", "Whirlpool")));

        // back right after a company is tapped: the tap is dropped with the screen
        click(screen(), "LG");
        // Back is pressed before the tapped company's screen has opened.
        activity.onBackPressed();
        AppRunner.run(600);
        // After 600 ms the categories are still shown, so the dropped tap opened nothing.
        assertTrue(shows("Air conditioner", "TV"));
    }

    @Test
    public void missingCompanyOpensMissingRemoteForm() throws Exception {
        startApp();
        click(screen(), "Air conditioner");
        assertTrue(runUntil(() -> shows("LG", "Whirlpool")));

        // The blank-company entry opens the form for a missing remote instead of a company.
        click(screen(), activity.getString(R.string.blank_company));
        AppRunner.run(600);

        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendFormActivity.class.getName(), form.getComponent().getClassName());
        // The form receives 3 in no_tv here; the 0 passed is only the value if the extra were
        // absent.
        assertEquals(3, form.getIntExtra("no_tv", 0));
    }

    @Test
    public void pickedRemoteIsDownloadedAndOpensThenReopensAtNextStart() throws Exception {
        startApp();
        openCarousel("Samsung");

        ((ViewGroup) screen().findViewById(R.id.remote_list)).getChildAt(0).performClick();
        // Tapping the first remote downloads it and then shows it once the download is done.
        assertTrue(runUntil(() -> screen().findViewById(R.id.remoteView) != null
                && screen().findViewById(R.id.remoteView).getVisibility() == View.VISIBLE));
        assertTrue(SharedPrefs.getInstance().isRemoteDownloaded("samsung_tv"));
        assertTrue(new File(activity.getFilesDir(), "remotes/samsung_tv.zip").isFile());

        // the next start (a new process) opens the same remote over the root screen
        ACRemoteObj ac = new ACRemoteObj("lg_ac_basic", 2);
        ac.setRemoteName("Hall AC");
        TVRemoteObj tv = new TVRemoteObj("samsung_tv");
        tv.setRemoteName("Den TV");
        SavedRemotesSharedPrefs.getInstance().addRemote(ac);
        SavedRemotesSharedPrefs.getInstance().addRemote(tv);
        // The activity is destroyed before the restart, as a process ends on a device.
        app.pause().stop().destroy();
        app = AppRunner.restart();
        activity = app.get();
        // The last opened remote is reopened by itself once the app is ready.
        assertTrue(runUntil(() -> FragmentPopa.appReady && screen().findViewById(R.id.remoteView) != null));
        assertEquals("samsung_tv", SharedPrefs.getInstance().getLastRemote().getRemoteId());

        // from My remotes the AC, then the TV: the remote opened last reopens
        fromDrawer("Hall AC", R.id.remoteView_ac);
        // The TV, opened last, is the one kept as last remote.
        fromDrawer("Den TV", R.id.remoteView);
        app.pause().stop().destroy();
        activity = AppRunner.restart().get();
        assertTrue(runUntil(() -> FragmentPopa.appReady && screen().findViewById(R.id.remoteView) != null));
        // The remote reopened after this restart is the one named Den TV.
        assertEquals("Den TV", SharedPrefs.getInstance().getLastRemote().getRemoteName());
    }

    private void fromDrawer(String name, int viewId) throws Exception {
        // Opens the drawer; its items live outside the fragment container, so the click searches
        // the whole window.
        activity.onHamClick();
        AppRunner.run(300);
        click(activity.getWindow().getDecorView(), name);
        assertTrue(runUntil(() -> screen().findViewById(viewId) != null));
        AppRunner.run(600);
    }

    @Test
    public void downloadGateAsksForAVideoFirst() throws Exception {
        // the remote config gates the 3rd to 5th downloads behind a rewarded video
        SharedPrefs.getInstance().setRemoteDownloaded("whirlpool_ac_basic");
        SharedPrefs.getInstance().setRemoteDownloaded("lg_ac_basic");
        startApp();
        openCarousel("Samsung");

        ((ViewGroup) screen().findViewById(R.id.remote_list)).getChildAt(0).performClick();
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && AppRunner.find(dialogView(), activity.getString(R.string.download_reward_video)) != null));
        // Nothing is downloaded while the video dialog waits for an answer.
        assertFalse(new File(activity.getFilesDir(), "remotes/samsung_tv.zip").exists());

        // Watching the video both marks the reward and lets the download go on.
        click(dialogView(), activity.getString(R.string.download_reward_video));
        assertTrue(runUntil(() -> screen().findViewById(R.id.remoteView) != null));
        assertTrue(SharedPrefs.getInstance().isRemoteDownloadVideoRewarded("samsung_tv"));
        assertTrue(SharedPrefs.getInstance().isRemoteDownloaded("samsung_tv"));
    }

    @Test
    public void lastRemoteNotDownloadedYetIsDownloadedAtStart() throws Exception {
        // The last remote is recorded but was never downloaded, so the start must fetch it before
        // opening it.
        SharedPrefs.getInstance().setLastRemote(new TVRemoteObj("samsung_tv"));
        startApp();

        assertTrue(runUntil(() -> screen().findViewById(R.id.remoteView) != null));
        assertTrue(SharedPrefs.getInstance().isRemoteDownloaded("samsung_tv"));

        // a last remote whose download fails is answered, the root screen stays
        app.pause().stop().destroy();
        // The bucket copy now lacks sony_tv_h's zip, so its download at the next start fails.
        assertTrue(new File(sampleBucketCopy(), "remotes/sony_tv_h.zip").delete());
        SharedPrefs.getInstance().setLastRemote(new TVRemoteObj("sony_tv_h"));
        activity = AppRunner.restart().get();
        // A failed start download is answered with the no_network toast instead of the remote.
        assertTrue(runUntil(() -> activity.getString(R.string.no_network).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shows("Air conditioner", "TV"));
    }

    private View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Opens the TV category, waits for the company, then waits until the carousel has at least one
     * remote.
     */
    private void openCarousel(String company) throws Exception {
        click(screen(), "TV");
        assertTrue(runUntil(() -> shows(company)));
        click(screen(), company);
        assertTrue(runUntil(() -> screen().findViewById(R.id.remote_list) != null
                && ((ViewGroup) screen().findViewById(R.id.remote_list)).getChildCount() > 0));
    }

    @Test
    public void backWhileLoadingAsksToExit() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = AppRunner.start().get();
        // 1100 ms lets the delayed loading dialog appear, since the catalogue never loads without
        // a network.
        AppRunner.run(1100);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // Back while loading asks whether to leave the app rather than closing the dialog.
        loading.onBackPressed();

        List<String> texts = visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.exit_app_question)));
    }
}
