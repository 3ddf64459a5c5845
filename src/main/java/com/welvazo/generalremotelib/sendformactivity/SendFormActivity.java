/*
 * Hosts the send form. It hands all form logic to a FormHandler built in onCreate, logs each
 * lifecycle step to CrashReporter, and routes the camera result for a remote picture back to the
 * handler.
 */
package com.welvazo.generalremotelib.sendformactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.sendformactivity.remotepicture.PicTaker;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;

public class SendFormActivity extends AppCompatActivity {
    private FormHandler formHandler;
    /**
     * Static, so it applies to every instance of this activity. While it is true, the back button
     * does nothing; only onBackPressed reads it here.
     */
    public static boolean screenLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_form_activity);
        CrashReporter.reportFabric("[Activity SendForm] onCreate");

        // Created after setContentView because FormHandler looks up views from this layout.
        formHandler = new FormHandler(this);

        formHandler.initFormHandler();
    }

    @Override
    public void onBackPressed() {
        CrashReporter.reportFabric("[Activity SendForm] onBackPressed");
        if (!screenLocked){
           super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        CrashReporter.reportFabric("[Activity SendForm] onStop");
        super.onStop();
    }

    @Override
    protected void onResume() {
        CrashReporter.reportFabric("[Activity SendForm] onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        CrashReporter.reportFabric("[Activity SendForm] onPaused");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        CrashReporter.reportFabric("[Activity SendForm] onDestroy");
        super.onDestroy();
        // Lets the current form state release its resources; this needs a state to have been
        // chosen in onCreate.
        formHandler.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful capture passes the file path stored in SharedPrefs to the handler. A
        // capture that ends any other way, such as a cancel, only re-enables the send button.
        // Results for other request codes are ignored.
        if (requestCode == PicTaker.REQUEST_IMAGE_CAPTURE_CODE && resultCode == RESULT_OK) {

            SharedPrefs sp = SharedPrefs.getInstance();
            String path = sp.getFilePath();
            CrashReporter.reportFabric("picture taken. If made say 1: " + resultCode);
            formHandler.onPicTaken(path);
        } else if (requestCode == PicTaker.REQUEST_IMAGE_CAPTURE_CODE) { // camera cancelled
            formHandler.enableSendFormBtn(true);
        }
    }
}
