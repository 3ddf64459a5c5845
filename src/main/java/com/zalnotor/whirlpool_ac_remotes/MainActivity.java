/*
 * Hosts the AC remote screens and hands nearly all its work to a MainActivityController. onCreate
 * sets the layout, builds the controller and then one manager per lifecycle step around it, and
 * each lifecycle callback calls its manager. Fragment requests are forwarded to the controller,
 * and the library gets the short name, string resource ids for ads and app, a restart and a chat
 * launch. The controller and most managers are set only in onCreate, so the other callbacks assume
 * it has run.
 */
package com.zalnotor.whirlpool_ac_remotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valderen.remotemanager.RemoteManager;
import com.welvazo.generalremotelib.GeneralRemoteAppWrapper;
import com.welvazo.generalremotelib.GeneralRemoteCallback;
import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.frags.FragCallback;
import com.welvazo.generalremotelib.lifecycle.OnBackPressedManager;
import com.welvazo.generalremotelib.lifecycle.OnCreateManager;
import com.welvazo.generalremotelib.lifecycle.OnDestroyManager;
import com.welvazo.generalremotelib.lifecycle.OnPauseManager;
import com.welvazo.generalremotelib.lifecycle.OnResumeManager;
import com.welvazo.generalremotelib.lifecycle.OnStopManager;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;

import java.lang.ref.WeakReference;

public class MainActivity extends FragmentActivity implements GeneralRemoteCallback, FragCallback,
        OnBackPressedManager.OnBackPressedCallback {
    private static final String APP_SHORT_NAME = "whirlpool_ac_remotes";
    private MainActivityController controller;
    private OnBackPressedManager onBackPressedManager;
    private OnResumeManager onResumeManager;
    private OnPauseManager onPauseManager;
    private OnStopManager onStopManager;
    /**
     * Unlike the other managers, this one is built at field initialisation and without the
     * controller.
     */
    private final OnDestroyManager onDestroyManager = new OnDestroyManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The flag is true when the activity is being recreated from saved state.
        controller = new MainActivityController(this, savedInstanceState != null);
        new OnCreateManager(controller).onCreate();
        onBackPressedManager = new OnBackPressedManager(controller, this);
        onResumeManager = new OnResumeManager(controller);
        onPauseManager = new OnPauseManager(controller);
        onStopManager = new OnStopManager(controller);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeManager.onResume();
    }

    @Override
    protected void onPause() {
        // App pause work runs before super.onPause(), the reverse of onResume, where the framework
        // goes first; onStop and onDestroy keep the same order as here.
        onPauseManager.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        onStopManager.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        onDestroyManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called here; the manager reaches the default behaviour
        // through onSuperBackRequested.
        onBackPressedManager.onBackPressed();
    }

    @Override
    public void onSuperBackRequested() {
        // FragmentActivity's default pops the fragment back stack or, when it is empty, finishes
        // the activity.
        super.onBackPressed();
    }

    /* GeneralRemoteCallback */

    @Override
    public void restartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task before the new MainActivity starts, so it
        // becomes the only activity; finish() ends this instance as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public GeneralRemoteAppWrapper getGeneralRemoteAppWrapper() {
        // The cast throws ClassCastException unless the running Application implements
        // GeneralRemoteAppWrapper, as RemotesApplication does.
        return (GeneralRemoteAppWrapper) getApplication();
    }

    @Override
    public void setAppShortName() {
        SharedPrefs.getInstance().setAppShortName(APP_SHORT_NAME);
    }

    @Override
    public WeakReference<Activity> getActivity() {
        // A new weak reference on each call, so holders of it do not keep the activity alive.
        return new WeakReference<Activity>(this);
    }

    @Override
    public void callChatActivity() {
        // Each resource id is resolved to its string before it goes into the intent.
        startActivity(new Intent(this, getGeneralRemoteAppWrapper().getChatAuthenticationActivity())
                .putExtra("appName", getString(getAppName()))
                .putExtra("appId", getString(getAppId()))
                .putExtra("adBanner", getString(getBannerId()))
                .putExtra("adInter", getString(getInterId()))
                .putExtra("adReward", getString(getRewardId())));
    }

    /**
     * These getters return string resource ids, not strings; callers resolve them with getString
     * as callChatActivity does.
     */
    @Override
    public int getInterId() {
        return R.string.interstitial_ad_unit_id;
    }

    @Override
    public int getBannerId() {
        return R.string.banner_ad_unit_id;
    }

    @Override
    public int getRewardId() {
        return R.string.reward_ad_unit_id;
    }

    @Override
    public int getAppName() {
        return R.string.app_name;
    }

    @Override
    public int getAppId() {
        return R.string.admob_app_id;
    }

    /* FragCallback */

    @Override
    public void onHamClick() {
        controller.onHamClick();
    }

    @Override
    public void loadActualRemoteFragFromRemoteSelect(RemoteObj remoteObj) {
        controller.loadActualRemoteFragFromRemoteSelect(remoteObj);
    }

    @Override
    public void openRemoteSelectFrag(String company, String type) {
        controller.openRemoteSelectFrag(company, type, null);
    }

    @Override
    public void openCompanySelectFrag(String type) {
        controller.openCompanySelectFrag(type, null);
    }

    @Override
    public RemoteManager getManager() {
        return controller.getManager();
    }

    @Override
    public void onRequestOpenMissingRemoteActivity() {
        controller.onRequestOpenMissingRemoteActivity();
    }

    @Override
    public void fragLoadComplete(String tag) {
        controller.fragLoadComplete(tag);
    }
}
