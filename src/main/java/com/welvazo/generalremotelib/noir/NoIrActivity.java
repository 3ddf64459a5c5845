/*
 * Hosts the no-IR help screens. On creation it inflates a container layout, builds a
 * NoIrFragHandler and asks it for the main fragment. It then routes each openFrag request from the
 * fragments through that same handler. Every lifecycle callback only logs and reports its own name
 * before deferring to the superclass.
 */
package com.welvazo.generalremotelib.noir;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.noir.tools.NoIrFragCallback;
import com.welvazo.generalremotelib.tools.FbEventController;
import com.welvazo.generalremotelib.tools.OzviLogger;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;

public class NoIrActivity extends FragmentActivity implements NoIrFragCallback{
    /**
     * Created in initActivity during onCreate, so openFrag cannot be used until onCreate has run.
     */
    private NoIrFragHandler noIrFragHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OzviLogger.d("no ir acitity oncreate");
        setContentView(R.layout.activity_no_ir);
        CrashReporter.reportFabric("[Activity NoIr] onCreate");
        // Also runs on recreation: the handler reuses fragments the fragment manager restored and
        // adds the main one only if the container is empty.
        initActivity();
        // A null bundle means a fresh launch, so the event is logged once rather than after every
        // rotation.
        if(savedInstanceState == null)
            FbEventController.logEvent(this,"no_ir_activity_opened",FbEventController.defaultBundle());
    }

    private void initActivity() {
        noIrFragHandler = new NoIrFragHandler(this);
        noIrFragHandler.replaceFrag("no ir main frag");
    }

    /**
     * Called by the fragments through NoIrFragCallback, e.g. the main fragment passing an option
     * tag.
     */
    @Override
    public void openFrag(String fragTag) {
        CrashReporter.reportFabric("switch fragment to " + fragTag);
        noIrFragHandler.replaceFrag(fragTag);
    }

    @Override
    protected void onDestroy() {
        OzviLogger.d("no ir acitity ondestroy");
        CrashReporter.reportFabric("[Activity NoIr] onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        OzviLogger.d("no ir acitity onstop");
        CrashReporter.reportFabric("[Activity NoIr] onStop");
        super.onStop();
    }

    @Override
    protected void onResume() {
        OzviLogger.d("no ir acitity onresume");
        CrashReporter.reportFabric("[Activity NoIr] onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        OzviLogger.d("no ir acitity onstop");
        CrashReporter.reportFabric("[Activity NoIr] onPaused");
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        OzviLogger.d("no ir acitity onbackpresed");
        CrashReporter.reportFabric("[Activity NoIr] onBackPressed");
        super.onBackPressed();
    }
}
