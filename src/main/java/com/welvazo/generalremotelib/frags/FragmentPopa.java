/*
 * Base class for the screen fragments. It puts off each fragment's one-time setup (initFrag) until
 * two conditions hold: the app-wide ready flag is set and the fragment is resumed. Whichever of
 * onResume or notifyAppReady comes second triggers initFrag. onStop clears the initiated flag, so
 * setup runs again after the next resume. The lifecycle callbacks also report their names to the
 * crash reporter.
 */
package com.welvazo.generalremotelib.frags;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvazo.generalremotelib.tools.OzviLogger;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;

public abstract class FragmentPopa extends Fragment {
    /**
     * Static, so it is shared by every subclass instance. Once any notifyAppReady sets it, it
     * stays true; nothing here resets it.
     */
    public static boolean appReady;

    protected String fragName;

    protected boolean onResumed;

    /**
     * Prevents initFrag from running twice between a resume and the next stop.
     */
    boolean fragInitiated;



    protected abstract void initFrag();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        OzviLogger.d(fragName + "oncreate called from popa");
        CrashReporter.reportFabric(fragName + " onCreate");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        CrashReporter.reportFabric(fragName + " onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStop() {

        CrashReporter.reportFabric(fragName + " onStop");
        fragInitiated = false;
        super.onStop();
    }

    @Override
    public void onResume() {
        CrashReporter.reportFabric(fragName + " onResume");
        OzviLogger.d("on resume called");
        super.onResume();
        // Set after super.onResume so the check below sees the fragment as resumed.
        onResumed = true;
        readyToInitFrag();
    }

    @Override
    public void onPause() {
        super.onPause();
        CrashReporter.reportFabric(fragName + " onPause");
        onResumed = false;
    }

    @Override
    public void onDestroy() {
        CrashReporter.reportFabric(fragName + " onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public void notifyAppReady(){
        appReady = true;
        OzviLogger.d("app ready is trued");
        readyToInitFrag();
    }

    /**
     * Example: notifyAppReady arrives while the fragment is paused, so nothing runs. The later
     * onResume finds both flags true and runs initFrag once.
     */
    private void readyToInitFrag() {
        if(appReady && onResumed && !fragInitiated){
            initFrag();
            fragInitiated = true;
        }

    }
}
