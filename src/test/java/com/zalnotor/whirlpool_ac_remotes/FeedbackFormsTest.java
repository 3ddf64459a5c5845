/*
 * Robolectric tests of SendFormActivity, whose no_tv extra picks the form: a general request (1),
 * a missing TV (2) or a missing remote with a photo (3). Each test first starts the app so a user
 * is signed in, then builds the form with that extra, fills it and taps send. It then checks the
 * toast, whether the form finishes, and the single record stored under the app's short name and
 * the user's uid in the JSON database file in the files directory. The photo tests register a
 * camera activity, answer its capture intent with a JPEG written to the path SharedPrefs holds,
 * and point the s3.root system property at a temporary place that receives the upload.
 */
package com.zalnotor.whirlpool_ac_remotes;

import static com.zalnotor.whirlpool_ac_remotes.AppRunner.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.frags.FragmentPopa;
import com.welvazo.generalremotelib.sendformactivity.SendFormActivity;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;

/** R19: the feedback forms, written to the Firebase DB stand-in; the missing remote's photo goes to the S3 stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackFormsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<SendFormActivity> formController;
    private SendFormActivity form;

    @After
    public void tearDown() throws Exception {
        // Cleared so no later test writes uploads under this test's temporary folder.
        System.clearProperty("s3.root");
        AppRunner.resetSingletons();
    }

    /** The app is up (short name set, user signed in), then the form opens as the app opens it. */
    private void open(int noTv) throws Exception {
        // Waiting for appReady makes sure the sign-in and short name the form's record needs are
        // in place.
        AppRunner.start();
        assertTrue(runUntil(() -> FragmentPopa.appReady));
        openForm(noTv);
    }

    private void openForm(int noTv) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendFormActivity.class);
        // setup runs the create, start and resume steps, so the form's views exist when the test
        // fills them.
        formController = Robolectric.buildActivity(SendFormActivity.class, intent.putExtra("no_tv", noTv)).setup();
        form = formController.get();
    }

    private void fill(String name, String email, String custom1) {
        ((EditText) form.findViewById(R.id.form_full_name_text_view)).setText(name);
        ((EditText) form.findViewById(R.id.form_email_text_view)).setText(email);
        ((EditText) form.findViewById(R.id.form_custom1_edit_view)).setText(custom1);
    }

    private TextView view(int id) {
        return form.findViewById(id);
    }

    private void send() {
        view(R.id.form_send_button_text_view).performClick();
    }

    private void toastIs(int text) {
        assertEquals(form.getString(text), ShadowToast.getTextOfLatestToast());
    }

    private String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** The only record of the user under the app's short name. */
    private JSONObject record() throws Exception {
        // Reads the whole database file, then descends to the app's key and the signed-in user's
        // uid; exactly one record is allowed there, and it is returned whatever its key.
        File db = new File(form.getFilesDir(), "firebase-database.json");
        JSONObject user = new JSONObject(new String(Files.readAllBytes(db.toPath()), "UTF-8"))
                .getJSONObject("whirlpool_ac_remotes").getJSONObject(uid());
        assertEquals(1, user.length());
        return user.getJSONObject(user.keys().next());
    }

    private void installCamera() {
        // Registers an activity for the image-capture intent; without it the photo box finds no
        // camera, as in the failure test.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.packageName = camera.activityInfo.applicationInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(form.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Taps the photo box; the camera app answers with a 1000x1600 picture written where the app asked, or cancels. */
    private void takePhoto(int result) throws Exception {
        // While the camera is open the send button stays disabled, until its result comes back.
        form.findViewById(R.id.photo_upload_iv).performClick();
        assertFalse(view(R.id.form_send_button_text_view).isEnabled());
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture is written to the file path the app stored in SharedPrefs, where the camera
        // app would have saved it.
        try (FileOutputStream out = new FileOutputStream(SharedPrefs.getInstance().getFilePath())) {
            Bitmap.createBitmap(1000, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(camera, result, null);
    }

    @Test
    public void generalRequestAnswersMistakesThenIsSent() throws Exception {
        open(1);
        // The general form shows its title, version, credits with the current year, and a
        // contributors list.
        assertEquals(form.getString(R.string.about_form_title), view(R.id.form_title_text_view).getText().toString());
        assertEquals("Version: 1.0.0", view(R.id.version_placeholder).getText().toString());
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertEquals(form.getString(R.string.credits, year), view(R.id.credits).getText().toString());
        view(R.id.contributors_tv).performClick();
        assertEquals("The Whirlpool AC Remotes community",
                ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));

        // The email has no @, so send must refuse with the fields error toast.
        fill("Ann Lee", "ann.example.com", "Hello");
        ((EditText) form.findViewById(R.id.form_big_text_edit_view)).setText("Nice app");
        send();
        toastIs(R.string.form_fields_error);

        ((EditText) form.findViewById(R.id.form_email_text_view)).setText("ann@example.com");
        send();
        // Only a valid form finishes; the record's fields are joined into one string, so a single
        // assert checks all of them, openIssue included.
        assertTrue(runUntil(form::isFinishing));
        toastIs(R.string.form_successfully_sent);
        JSONObject record = record();
        assertEquals("Ann Lee ann@example.com Hello Nice app generalRequests 1.0.0 true", record.getString("fullName")
                + " " + record.getString("email") + " " + record.getString("subject") + " " + record.getString("content")
                + " " + record.getString("requestType") + " " + record.getString("appVersion") + " " + record.get("openIssue"));
    }

    @Test
    public void missingTvIsSentWithCompanyAndModel() throws Exception {
        open(2);
        fill("Ann Lee", "ann@example.com", "Philips");
        ((EditText) form.findViewById(R.id.form_custom2_edit_view)).setText("55PUS");
        send();
        // The form is destroyed right after send; the record and the analytics event must still be
        // written.
        formController.pause().stop().destroy(); // left before the database answers

        assertTrue(runUntil(form::isFinishing));
        JSONObject record = record();
        assertEquals("Philips 55PUS missingTVRequests", record.getString("tvCompany") + " "
                + record.getString("tvModel") + " " + record.getString("requestType"));
        // The last logged analytics event has to be the missing-TV event, carrying the company
        // name.
        FirebaseAnalytics.Event sent = FirebaseAnalytics.loggedEventsForTest()
                .get(FirebaseAnalytics.loggedEventsForTest().size() - 1);
        assertEquals("missing_tv_form_sent Philips", sent.name + " " + sent.params.getString("missing_remote_company"));
    }

    @Test
    public void missingRemotePhotoIsScaledAndUploaded() throws Exception {
        open(3);
        File s3 = tmp.newFolder();
        System.setProperty("s3.root", s3.getPath());
        installCamera();
        // The company text is padded with spaces; the upload name and the record expect it trimmed
        // and lowercased.
        fill("Ann Lee", "ann@example.com", " Whirlpool ");
        send();
        // A missing-remote form sent without a photo gets the fields error.
        toastIs(R.string.form_fields_error);

        takePhoto(Activity.RESULT_OK);
        assertTrue(view(R.id.form_send_button_text_view).isEnabled());
        send();
        // Back is pressed while the upload runs and must not finish the form.
        form.onBackPressed();
        assertFalse(form.isFinishing());

        assertTrue(runUntil(form::isFinishing));
        toastIs(R.string.form_successfully_sent);
        // The progress bar ends at 100 and the 1000x1600 picture arrives scaled to 500x800, half
        // its size on each side.
        assertEquals(100, ((ProgressBar) form.findViewById(R.id.progressbar)).getProgress());
        File upload = new File(s3, "whirlpool-remotes/user_uploads/whirlpool_ac_remotes/true_whirlpool_" + uid() + ".jpg");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(upload.getPath(), size);
        assertEquals("500x800", size.outWidth + "x" + size.outHeight);
        assertEquals("whirlpool missingRemotesRequests",
                record().getString("remoteCompany") + " " + record().getString("requestType"));
    }

    @Test
    public void cameraAndUploadFailuresLeaveTheFormUsable() throws Exception {
        open(3);
        // s3.root names a file, so writing below it fails and the upload cannot succeed.
        System.setProperty("s3.root", tmp.newFile().getPath()); // a file: nothing can be stored below it
        fill("Ann Lee", "ann@example.com", "Whirlpool");
        // With no camera registered, tapping the photo box leaves send enabled.
        form.findViewById(R.id.photo_upload_iv).performClick(); // no camera app on this phone
        assertTrue(view(R.id.form_send_button_text_view).isEnabled());

        installCamera();
        takePhoto(Activity.RESULT_CANCELED);
        assertTrue(view(R.id.form_send_button_text_view).isEnabled());

        takePhoto(Activity.RESULT_OK);
        send();
        // The failed upload shows the not-sent toast and enables send again; after that, back does
        // finish the form.
        assertTrue(runUntil(() -> form.getString(R.string.comment_not_sent).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(view(R.id.form_send_button_text_view).isEnabled());
        form.onBackPressed();
        assertTrue(form.isFinishing());
        // left right after the company field took focus: its hint warning does not outlive the form
        form.findViewById(R.id.form_custom1_edit_view).requestFocus();
        formController.pause().stop().destroy();
        AppRunner.run(1600);

        // the next form starts without the photo of the form left
        openForm(3);
        fill("Ann Lee", "ann@example.com", "Whirlpool");
        send();
        toastIs(R.string.form_fields_error);
    }
}
