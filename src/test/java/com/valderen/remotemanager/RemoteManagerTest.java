package com.valderen.remotemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valderen.android.fetcher.ResourceFetcher;
import com.valderen.android.storage.LocalDataStore;
import com.valderen.android.ui.ProgressDialogController;
import com.valderen.core.Promise;
import com.valderen.core.QUtils;
import com.valderen.remotemanager.data.RemotePackageInfo;
import com.valderen.remotemanager.service.RemoteStorageManager;
import com.valderen.remotemanager.service.SingleRemoteDownloadCallback;
import com.valderen.remotemanager.ui.RemoteInteractiveController;
import com.valderen.remotemanager.ui.RemoteInteractiveView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** R24: a catalogue made here, synced and used through RemoteManager the way the app does. */
@RunWith(RobolectricTestRunner.class)
public class RemoteManagerTest {
    private static final String INDEX = "catalogue.xml";
    private static final String POWER = "0000 006D 0001 0000 0010 0020";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What the fetcher serves, by key; fetches of absent keys fail, as do the first failuresLeft fetches. */
    private final Map<String, byte[]> served = new HashMap<>();
    /**
     * Every key passed to the fetcher, in call order, duplicates included, so tests can count
     * retries.
     */
    private final List<String> fetched = new ArrayList<>();
    /**
     * Shared countdown: each fetch of a served key decrements it, and the fetch fails while it was
     * still above zero.
     */
    private int failuresLeft;
    /**
     * Listener callbacks as "ready", "updated" or "press|release name hex", in arrival order.
     */
    private final List<String> events = new ArrayList<>();
    private final List<RemoteInteractiveController.Button> pressed = new ArrayList<>();
    private File dir;
    private RemoteManager manager;

    /**
     * Turns each callback into one text entry so the tests can compare whole sequences with a
     * single assertEquals.
     */
    private final RemoteManager.Listener listener = new RemoteManager.Listener() {
        @Override
        public void storageManagerReady() {
            events.add("ready");
        }

        @Override
        public void remoteConfigurationUpdated(RemoteStorageManager m) {
            events.add("updated");
        }

        @Override
        public void remoteButton(boolean press, RemoteInteractiveController.Button button) {
            events.add((press ? "press " : "release ") + button.name + " " + button.hexKey);
        }
    };

    @After
    public void tearDown() throws Exception {
        com.zalnotor.whirlpool_ac_remotes.AppRunner.resetSingletons();
    }

    @Before
    public void setUp() throws Exception {
        dir = folder.newFolder();
        // The index: values and tvs have no storage attribute, so their files are fetched by plain
        // path, while assets and remotes carry storage="s3" and are fetched with a "{s3}" prefix.
        // The remotes element sets a default manufacture and category list that tv_one overrides.
        serve(INDEX, "<catalogue>"
                + "<values path=\"values\"><file name=\"strings_en\" locale=\"en\"/></values>"
                + "<tvs path=\"tvs\"><tv name=\"tv_keys\"/></tvs>"
                + "<assets path=\"assets\" storage=\"s3\"><asset name=\"ac.png\"/></assets>"
                + "<remotes path=\"remotes\" storage=\"s3\" manufacture=\"Whirlpool\" category=\"ac,fan\">"
                + "<remote name=\"ac_one\"/><remote name=\"tv_one\" manufacture=\"Acme\" category=\"tv\"/><remote name=\"broken\"/>"
                + "</remotes></catalogue>");
        serve("values/strings_en.xml", "<resources><string name=\"ac_one\">Whirlpool AC</string></resources>");
        // Two TV key sets; LG also has a key marked type="raw".
        serve("tvs/tv_keys.xml", "<tvs><keys name=\"Samsung\"><key name=\"+vol\">AAAA</key></keys>"
                + "<keys name=\"LG\"><key name=\"+vol\">BBBB</key><key name=\"ir\" type=\"raw\">CCCC</key></keys></tvs>");
        served.put("{s3}assets/ac.png", png(8, 8));
        for (String id : Arrays.asList("ac_one", "tv_one", "broken")) {
            // A thumbnail is served for every remote, so any thumbnail left unfetched shows the
            // manager chose not to fetch it.
            served.put("{s3}assets/remotes_thumbnails/" + id + ".png", png(4, 4));
        }
        // The layout names bg.png as its image and two rects; only power has a code of its own, so
        // +vol must come from a TV key set.
        String config = "<remote><layout image=\"bg.png\">"
                + "<rect name=\"power\" x=\"10\" y=\"10\" width=\"50\" height=\"30\"/>"
                + "<rect name=\"+vol\" x=\"100\" y=\"50\" width=\"40\" height=\"40\"/>"
                + "</layout><keys><key name=\"power\">" + POWER + "</key></keys></remote>";
        served.put("{s3}remotes/ac_one.zip", zip("config.xml", config.getBytes(StandardCharsets.UTF_8), "bg.png", png(200, 100)));
        // broken has the same config but no bg.png entry, which makes its download fail its check.
        served.put("{s3}remotes/broken.zip", zip("config.xml", config.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The creator resolves its promise at once, but listener calls still need the looper idled at
     * the end before events fill.
     */
    private void start() {
        manager = new RemoteManager(new RemoteManager.StorageServiceCreator() {
            @Override
            public Promise<RemoteStorageManager> createStorageService() {
                Promise.Defer<RemoteStorageManager> defer = Promise.defer();
                ResourceFetcher<java.io.InputStream> fetcher = new ResourceFetcher<java.io.InputStream>() {
                    @Override
                    public Promise<java.io.InputStream> fetch(String key) {
                        fetched.add(key);
                        Promise.Defer<java.io.InputStream> d = Promise.defer();
                        // The && short-circuits, so absent keys fail without using up
                        // failuresLeft; with failuresLeft = 2 the first two served fetches fail
                        // and the third succeeds.
                        if (served.containsKey(key) && failuresLeft-- <= 0) {
                            d.resolveWithResult(new java.io.ByteArrayInputStream(served.get(key)));
                        } else {
                            d.rejectWithException(new java.io.FileNotFoundException(key));
                        }
                        return d.promise;
                    }
                };
                // tv_one is passed as a remote whose thumbnail the app holds already; the tests
                // expect that thumbnail never to be fetched.
                defer.resolveWithResult(new RemoteStorageManager(fetcher, INDEX, new LocalDataStore(dir),
                        Collections.singletonList("tv_one")));
                return defer.promise;
            }
        });
        manager.setListener(listener);
        manager.setLocale("en");
        manager.start();
        // Runs the queued main-thread work so the whole first sync finishes before start returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void syncStoresTheCatalogueAndListsItsRemotes() {
        start();

        // One "ready" once the storage service exists, then one "updated" once the catalogue is
        // synced.
        assertEquals(Arrays.asList("ready", "updated"), events);
        for (String key : Arrays.asList(INDEX, "values/strings_en.xml", "tvs/tv_keys.xml", "{s3}assets/ac.png",
                "{s3}assets/remotes_thumbnails/ac_one.png")) {
            // The LocalDataStore keeps each file under its fetch key, "{s3}" prefix included, as a
            // path below dir.
            assertTrue(key, new File(dir, key).isFile());
        }
        // remote zips wait for their own download; a thumbnail the app bundles is not fetched
        assertFalse(new File(dir, "{s3}remotes/ac_one.zip").exists());
        assertFalse(fetched.contains("{s3}assets/remotes_thumbnails/tv_one.png"));

        // Remote ids come back sorted (catalogue order is ac_one, tv_one, broken), while TVs keep
        // their file order.
        assertEquals(Arrays.asList("ac_one", "broken", "tv_one"), manager.allRemotes());
        assertEquals(Arrays.asList("Samsung", "LG"), manager.allTVs());
        assertEquals(Collections.singletonList("ac.png"), manager.allAssets());
        assertArrayEquals(served.get("{s3}assets/ac.png"), QUtils.bytesFromStream(manager.streamOfAsset("ac.png")));
        // each stored file read whole is closed again
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            QUtils.bytesFromStream(manager.streamOfAsset("ac.png"));
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 10);
        // Only the fetched thumbnails count as assets; tv_one's is missing because it was never
        // downloaded.
        assertEquals(new HashSet<>(Arrays.asList("ac_one", "broken")), new HashSet<>(manager.allRemoteThumbnailsAssets()));

        RemotePackageInfo ac = manager.getRemotePackageInfo("ac_one");
        // The name comes from strings_en and the manufacture and comma-split categories from the
        // remotes element.
        assertEquals("Whirlpool AC", ac.name);
        assertEquals("Whirlpool", ac.manufacture);
        assertEquals(new HashSet<>(Arrays.asList("ac", "fan")), ac.categories);
        RemotePackageInfo tv = manager.getRemotePackageInfo("tv_one");
        // With no string for tv_one the name falls back to the id, and its own attributes replace
        // the inherited ones.
        assertEquals("tv_one", tv.name);
        assertEquals("Acme", tv.manufacture);
        assertEquals(Collections.singleton("tv"), tv.categories);
    }

    @Test
    public void catalogueWithoutTvsListsNone() {
        // The index is a single line, so the regex without DOTALL still removes the whole tvs
        // element.
        serve(INDEX, new String(served.get(INDEX), StandardCharsets.UTF_8).replaceAll("<tvs.*</tvs>", ""));
        start();

        assertEquals(Arrays.asList("ready", "updated"), events);
        assertEquals(Collections.emptyList(), manager.allTVs());
    }

    @Test
    public void indexFetchIsRetriedUntilItSucceeds() {
        // The first two index fetches fail, so only the third of three fetches reaches the sync.
        failuresLeft = 2;
        start();
        assertEquals(Collections.singletonList("ready"), events);

        // One second of looper time is not enough for the retries; another two seconds are.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList("ready"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(Arrays.asList("ready", "updated"), events);
        assertEquals(3, Collections.frequency(fetched, INDEX));
    }

    @Test
    public void downloadedRemoteShowsItsButtonsAndReportsTouches() {
        start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The progress dialog is shown at once, while the callback waits for the looper to run.
        List<Boolean> results = downloadSingleRemote(activity, "ac_one");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(true), results);
        assertFalse(dialog.isShowing());
        assertTrue(new File(dir, "{s3}remotes/ac_one.zip").isFile());
        // Asking the package for an entry the zip lacks returns null.
        assertNull(manager.getRemotePackage("ac_one").getStream("missing.png"));

        // codes: the remote's own keys first, then the selected TV's
        manager.useRemotePackage(manager.getRemotePackage("ac_one"));
        assertEquals(POWER, manager.hexForButton("power"));
        // With no TV chosen, +vol resolves from Samsung, the first key set in tv_keys.xml.
        assertEquals("AAAA", manager.hexForButton("+vol"));
        manager.selectTV("LG");
        assertEquals("BBBB", manager.hexForButton("+vol"));
        // The LG key typed "raw" is not given out as a hex code.
        assertEquals(null, manager.hexForButton("ir"));

        // A 400x200 view over the 200x100 bg.png scales the layout by 2 on both axes.
        RemoteInteractiveView view = new RemoteInteractiveView(activity);
        manager.setView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        // Sync and download events are cleared so only touch events are compared.
        events.clear();

        // image (100,50)-(140,90) is view (200,100)-(280,180) at twice the size
        touch(view, MotionEvent.ACTION_DOWN, 270, 170);
        touch(view, MotionEvent.ACTION_UP, 270, 170);
        // x = 290 lies outside +vol's 200 to 280, so this touch adds no event, and power's
        // (20,20)-(120,80) is not hit either.
        touch(view, MotionEvent.ACTION_DOWN, 290, 170);
        assertEquals(Arrays.asList("press +vol BBBB", "release +vol BBBB"), events);
    }

    @Test
    public void remoteWithoutItsImageIsReportedAndRemoved() {
        start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // broken.zip lacks its layout image, so the download reports false and the stored zip is
        // deleted.
        List<Boolean> results = downloadSingleRemote(activity, "broken");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(false), results);
        assertFalse(new File(dir, "{s3}remotes/broken.zip").exists());
        // the single download did not pass as a catalogue update
        assertEquals(Arrays.asList("ready", "updated"), events);
    }

    @Test
    public void remoteDownloadedDuringARefreshIsReported() {
        start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // runOneTask handles only the arrival of the index, so the refresh is still downloading
        // when the single download starts.
        manager.refreshConfiguration(true);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the index arrives: the refresh downloads its files
        List<Boolean> results = downloadSingleRemote(activity, "ac_one");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(true), results);
        assertTrue(new File(dir, "{s3}remotes/ac_one.zip").isFile());
    }

    /** @return the download's results, filled when its callback is called */
    private List<Boolean> downloadSingleRemote(Activity activity, String remoteId) {
        // Stays empty until the looper runs the download to its end.
        final List<Boolean> results = new ArrayList<>();
        manager.downloadSingleRemote(remoteId, new SingleRemoteDownloadCallback() {
            @Override
            public void onRemoteDownloaded(boolean success) {
                results.add(success);
            }
        }, new ProgressDialogController(activity), "Downloading");
        return results;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and no meta keys are set; recycle returns the event
        // to Android's pool once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void serve(String key, String xml) {
        served.put(key, xml.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Only the image size matters to the tests; every pixel keeps its initial value.
     */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Arguments alternate entry name and bytes, so an odd count fails with an index error on the
     * last name.
     */
    private static byte[] zip(Object... entries) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) entries[i]));
                zip.write((byte[]) entries[i + 1]);
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
