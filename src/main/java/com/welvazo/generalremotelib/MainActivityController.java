/*
 * Runs the main screen's startup and navigation. The constructor builds its helpers, and
 * initRemoteManager creates the local adapter once internet has been reported. The app counts as
 * ready only after two things happen, in either order: remoteConfigurationUpdated sets
 * managerReady and onDrawerBuilt sets drawerReady. appReady() then opens the first screen, drops
 * the loading dialog and may offer a membership dialog. The drawer, last-remote and remote-select
 * paths all lead into checkIfToOpenActualRemote, which either opens a stored remote or downloads
 * it first. The activity is held weakly, and the remote manager is read statically from
 * GeneralRemoteManagerLocalAdapter.
 */
package com.welvazo.generalremotelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.welvazo.generalremotelib.drawer.DrawerCallback;
import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.drawer.items.defaultitems.rewardad.MembershipClickedHandler;
import com.welvazo.generalremotelib.drawer.items.defaultitems.rewardad.dialog.RewardDialog;
import com.welvazo.generalremotelib.frags.FragHandler;
import com.welvazo.generalremotelib.frags.actualremote.ActualRemoteFrag;
import com.welvazo.generalremotelib.frags.actualremote.ads.AdHandler;
import com.welvazo.generalremotelib.frags.actualremote.click.OnRemoteClickFactory;
import com.welvazo.generalremotelib.frags.remoteselect.downloadremote.ControllerRemoteDownloadHandler;
import com.welvazo.generalremotelib.ircode.IRHandler;
import com.welvazo.generalremotelib.ircode.IRModeSwitchHandler;
import com.welvazo.generalremotelib.lifecycle.OnResumeManager;
import com.welvazo.generalremotelib.payments.InAppPaymentsController;
import com.welvazo.generalremotelib.recommend.RateUsDialog;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.sendformactivity.SendFormActivity;
import com.welvazo.generalremotelib.tools.AnonymousFirebaseSignIn;
import com.welvazo.generalremotelib.tools.FbEventController;
import com.welvazo.generalremotelib.tools.FirebaseAuthenticator;
import com.welvazo.generalremotelib.tools.GeneralRemoteManagerLocalAdapter;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.ScreenOrientationController;
import com.welvazo.generalremotelib.tools.banks.AppFinalsFetcher;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.dialogsmain.LoadingDialog;
import com.welvazo.generalremotelib.tools.network.NetworkChangeReceiver;
import com.welvazo.generalremotelib.tools.network.NetworkObserver;
import com.welvazo.generalremotelib.tools.privacypolicy.PrivacyPolicyCallback;
import com.welvazo.generalremotelib.tools.remoteconfig.GeneralRemoteConfig;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.google.firebase.auth.FirebaseUser;
import com.valderen.android.ui.ProgressDialogController;
import com.valderen.remotemanager.RemoteManager;
import com.valderen.remotemanager.service.RemoteStorageManager;
import com.valderen.remotemanager.ui.RemoteInteractiveController;

import java.lang.ref.WeakReference;
import java.util.List;

public class MainActivityController implements ScreenController.ScreenControllerCallback,
        RemoteManager.Listener, FirebaseAuthenticator.FirebaseAuthMakerCallback, DrawerCallback, FragHandler.FragHandlerCallback,
        GeneralRemoteManagerLocalAdapter.LocalAdapterCallback,
        ControllerRemoteDownloadHandler.ControllerDownloadHandlerCallback
        , InAppPaymentsController.RdyCallback, NetworkObserver, PrivacyPolicyCallback {

    /**
     * Static and reset to the current time each time a controller is constructed, so it marks the
     * start of the latest controller's session.
     */
    public static long sessionStart;
    /**
     * Held weakly, so every activityRef.get() in this class assumes the activity is still alive
     * when it is called.
     */
    private WeakReference<Activity> activityRef;
    private ScreenOrientationController orientationController;
    /**
     * managerReady and drawerReady are the two gates appReady() waits for, and appReady stops its
     * body from running twice. setInstancesDone is one of the gates in initRemoteManager.
     */
    private boolean managerReady, setInstancesDone, drawerReady, appReady;
    /**
     * loadingActualRemoteAsFirstScreen makes fragLoadComplete ignore one load of the root frag.
     * hasInternet is only set true by the network callback, and it gates initRemoteManager.
     */
    private boolean loadingActualRemoteAsFirstScreen, hasInternet;
    private DrawerManager drawerManager;
    private RemoteStorageManager remoteStorageService;
    private AnonymousFirebaseSignIn signInAnonymous;
    private IRModeSwitchHandler irModeSwitchHandler;
    private ScreenController screenController;
    private ProgressDialogController progressDialogController;
    private FragHandler fragHandler;
    private GeneralRemoteCallback activityCallback;
    private GeneralRemoteManagerLocalAdapter localAdapter;
    private OnRemoteClickFactory onRemoteClickFactory;
    private IRHandler irHandler;
    private InAppPaymentsController inAppPurchases;
    private SharedPrefs sharedPrefs;
    private UpdateEnforcer updateEnforcer;
    private String rootFragTag;
    private LoadingDialog loadingDialog;
    private final boolean savedInstanceStateAlive;
    /**
     * Static and captured in the constructor, so getRemoteConfig and tryDisplayMembershipDialog
     * see the config of the most recently built controller.
     */
    private static GeneralRemoteConfig generalRemoteConfig;

    /**
     * The callback and activity reference are assigned before setInstances because setInstances
     * reads activityRef. On revival with a surviving static manager,
     * remoteConfigurationUpdated(null) is called directly so startup continues without waiting for
     * a new configuration. Only fresh starts check for the rate-us window.
     */
    public MainActivityController(GeneralRemoteCallback activityCallback, boolean savedInstanceStateAlive) {
        sessionStart = System.currentTimeMillis();
        this.activityCallback = activityCallback;
        generalRemoteConfig = activityCallback.getGeneralRemoteAppWrapper().getGeneralRemoteConfig();
        activityRef = activityCallback.getActivity();
        this.savedInstanceStateAlive = savedInstanceStateAlive;
        setInstances();
        if (savedInstanceStateAlive && GeneralRemoteManagerLocalAdapter.getManager() != null)  {// saved state is alive and the manager is not null
            //revive
            GeneralRemoteManagerLocalAdapter.reviveManager(this, progressDialogController);
            remoteConfigurationUpdated(null);
        } else {
            checkRecommendWindow();
        }
    }

    /**
     * The loading dialog is shown first and stays up until appReady() nulls it. setInstancesDone
     * is set just before initRemoteManager so that call can pass that gate. It still returns early
     * unless a connection has already been reported, and in that case hasInternet(true) makes the
     * real call later.
     */
    private void setInstances() {
        sharedPrefs = SharedPrefs.getInstance();
        loadingDialog = new LoadingDialog(activityRef.get());
        loadingDialog.show();
        drawerManager = new DrawerManager();
        // This controller is passed as the ready callback, and billing results arrive in
        // inAppPurchaserRdy.
        inAppPurchases = InAppPaymentsController.getInstance().init(activityRef.get(), this);
        signInAnonymous = new AnonymousFirebaseSignIn();
        progressDialogController = new ProgressDialogController(activityRef.get());
        orientationController = new ScreenOrientationController(activityRef.get());
        fragHandler = new FragHandler((FragmentActivity) activityRef.get(), sharedPrefs, this);
        irHandler = IRHandler.getInstance();
        irHandler.initIrHandler(activityRef.get());
        AppFinalsFetcher.fetchFinals(activityCallback);
        screenController = new ScreenController(sharedPrefs, this);
        irModeSwitchHandler = new IRModeSwitchHandler(this);
        setInstancesDone = true;
        initRemoteManager();
    }

    /**
     * The enforcer is kept only when checkForUpdates returns true; otherwise the field goes back
     * to null.
     */
    private void checkForUpdates() {
        updateEnforcer = new UpdateEnforcer();
        if (!updateEnforcer.checkForUpdates(activityRef.get())) {// no need for update
            updateEnforcer = null;
        }
    }

    @Override
    public void callAboutActivity() {
        onRequestAboutActivity();
    }

    @Override
    public void loadActualRemoteFromDrawer(RemoteObj remoteObject) {
        CrashReporter.reportFabric("actual remote request open from drawer click, remoteObject is null? " + (remoteObject == null));
        FbEventController.logEvent(activityRef.get(), "drawer_remote_clicked", FbEventController.defaultBundle());
        if (fragHandler.getCurrentFragTag().equals("actual_remote_frag"))
            drawerManager.onActualRemoteExit();
        remoteObject.setFav(true);
        checkIfToOpenActualRemote(remoteObject);
    }

    @Override
    public void callMainMenu() {
        CrashReporter.reportFabric("[drawer] on main menu clicked");
        drawerManager.onActualRemoteExit();
        try {
            fragHandler.popFullBackStack();
        } catch (IllegalStateException ex) {
            OnResumeManager.setIsCallMainMenu(true);
        }
    }

    @Override
    public void callMissingTV() {
        onRequestOpenMissingTVActivity();
    }

    @Override
    public void externalIrToggled(boolean isChecked) {
        irModeSwitchHandler.externalIrToggled(isChecked);
    }

    @Override
    public void onDrawerOpen() {
        if (fragHandler.getCurrentFragTag() != null &&
                fragHandler.getCurrentFragTag().equals("actual_remote_frag"))
            fragHandler.getActualRemoteFrag().toggleSnackBarVisibility(false);
    }

    @Override
    public void onDrawerBuilt() {//callback for the drawerManager
        drawerReady = true;
        appReady();
    }

    /**
     * Runs its body once, when both readiness flags are set. It is called from both onDrawerBuilt
     * and remoteConfigurationUpdated, so whichever finishes second triggers it. For example, if
     * the config arrives first, managerReady is true and drawerReady false, so nothing happens
     * until the drawer is built. The manager is given to the drawer before updateRemotes so the
     * drawer lists current remotes.
     */
    private void appReady() {
        if (drawerReady && managerReady && !appReady) {
            drawerManager.setRemoteManager(getManager());
            drawerManager.updateRemotes();
            drawerManager.notifyVibrateStatus(SharedPrefs.getInstance().getVibrateMode());
            if (drawerManager.isDrawerOpen())
                drawerManager.closeDrawer();
            Log.d("mainActivityController", "remote configuration updated");
            rootFragTag = screenController.getRootFragTag();
            fragHandler.setRootFragTag(rootFragTag);
            // With the company screen as root, the first sorted category is stored as the last
            // category so that screen has one to show; firstOrNull yields null on an empty list.
            if (rootFragTag.equals("company_select_frag"))
                sharedPrefs.setLastCategory(ScreenController.firstOrNull(RemotesSorter.getInstance().getCategories()));
            screenController.openFirstScreen(rootFragTag);
            orientationController.setActivated(sharedPrefs.getExternalIRChecked());
            // These prefs record that the first full download and config fetch have finished.
            // hasInternet later relies on the download flag to stop listening for network changes.
            sharedPrefs.setDownloadRemotesOnceCompleted();
            sharedPrefs.setReFetchFBRemoteConfig(false);
            sharedPrefs.setRemoteConfigFetchedFirstTime(true);
            appReady = true;
            Log.d("NullManager", "appReady");
            if (loadingDialog != null) {
                loadingDialog.nullify();
                loadingDialog = null;
            }
            tryDisplayMembershipDialog();
            SharedPrefs.getInstance().setSessionRestarts(0);
            checkForUpdates();
        }
    }

    public boolean isAppReady() {
        return appReady;
    }

    @Override
    public void onTvSelected(String tvName) {
        getManager().selectTV(tvName);
        CrashReporter.reportFabric("tv changed to: " + tvName);
        sharedPrefs.setLastTV(tvName);
        sharedPrefs.setVolumeSetOnce(true);
        System.out.println("tv changed to: " + tvName);
    }

    @Override
    public void onVibrateClicked(boolean newState) {
        notifyVibrateParams(newState);
    }

    @Override
    public String getCurrentFrag() {
        return fragHandler.getCurrentFragTag();
    }

    private void notifyVibrateParams(boolean newState) {
        // Shows the toast matching the new state, then persists it.
        if (newState)
            MyUtils.showToastMSG(activityRef.get(),
                    activityRef.get().getResources().getString(R.string.vibrate_enabled));
        else
            MyUtils.showToastMSG(activityRef.get(),
                    activityRef.get().getResources().getString(R.string.vibrate_disabled));
        sharedPrefs.setVibrateMode(newState);
    }

    /**
     * The manager lives statically in the local adapter and can be null before the adapter has
     * created it, which is why the constructor checks it.
     */
    public RemoteManager getManager() {
        return GeneralRemoteManagerLocalAdapter.getManager();
    }

    @Override
    public void requestLoadActualRemoteAsFirstScreen(RemoteObj rootRemote) {
        loadingActualRemoteAsFirstScreen = true;
        CrashReporter.reportFabric("actual remote request open from last remote, remoteObject is null? " + (rootRemote == null));
        CrashReporter.reportFabric("is sharedPrefs.getLastRemote() =  null? " + (sharedPrefs.getLastRemote() == null));
        checkIfToOpenActualRemote(rootRemote);
    }

    @Override
    public void checkIfToOpenActualRemote(RemoteObj remoteObject) {
        if (sharedPrefs.isRemoteDownloaded(remoteObject.getRemoteId())) {
            CrashReporter.reportFabric("the remote is saved in the shared prefs. Checking if it is null");
            openActualRemoteFrag(remoteObject);
        } else {
            downloadRemote(remoteObject);
        }
    }

    public void downloadRemote(RemoteObj remoteObject) {
        CrashReporter.reportFabric("seems like the remote doesn't exists. Downloading it.");
        // A separate progress dialog is made for each download rather than reusing the shared
        // progressDialogController.
        ProgressDialogController controller = new ProgressDialogController(getActivity());
        getManager().downloadSingleRemote(
                remoteObject.getRemoteId(),
                new ControllerRemoteDownloadHandler(this, remoteObject),
                controller,
                getActivity().getString(R.string.downloading_remotes)
        );
    }

    @Override
    public void onRemoteDownloaded(RemoteObj remote) {
        openActualRemoteFrag(remote);
    }

    /**
     * The drawer learns of the entered remote before the frag is loaded. The static manufacture
     * value is taken from the manager's package info for that remote id.
     */
    private void openActualRemoteFrag(RemoteObj remoteObj) {
        drawerManager.onActualRemoteEnter(remoteObj);
        fragHandler.loadActualRemoteFrag(remoteObj, getManager(), drawerManager);
        ActualRemoteFrag.setCurrentManufacture(getManager().getRemotePackageInfo(remoteObj.getRemoteId()).manufacture);
    }

    public void loadActualRemoteFragFromRemoteSelect(RemoteObj selectedRemote) {
        CrashReporter.reportFabric("actual remote request open from remote select, remoteObject is null? " + (selectedRemote == null));
        checkIfToOpenActualRemote(selectedRemote);
    }

    @Override
    public void requestOpenCompanySelectFrag(String category, RemoteObj selectedRemote) {
        openCompanySelectFrag(category, selectedRemote);
    }

    @Override
    public void requestOpenRemoteSelectFrag(String company, String currentCategory, RemoteObj selectedRemoteObj) {
        openRemoteSelectFrag(company, currentCategory, selectedRemoteObj);
    }

    @Override
    public void requestOpenCategorySelectFrag(RemoteObj selectedRemoteObj) {
        openCategorySelectFrag(selectedRemoteObj);
    }

    @Override
    public RemoteManager getRemoteManager() {
        return getManager();
    }

    public void onRequestOpenMissingRemoteActivity() {
        // The three SendFormActivity launchers differ only in the no_tv extra: 3 here, 2 for the
        // missing-TV request and 1 for the about request.
        Intent intent = new Intent(activityRef.get(), SendFormActivity.class);
        intent.putExtra("no_tv", 3);
        activityRef.get().startActivity(intent);
    }

    private void onRequestOpenMissingTVActivity() {
        Intent intent = new Intent(activityRef.get(), SendFormActivity.class);
        intent.putExtra("no_tv", 2);
        activityRef.get().startActivity(intent);
    }

    private void onRequestAboutActivity() {
        Intent intent = new Intent(activityRef.get(), SendFormActivity.class);
        intent.putExtra("no_tv", 1);
        activityRef.get().startActivity(intent);
    }

    /**
     * While a remote is loading as the first screen, the root frag's completion is swallowed once
     * and the flag is cleared. For example, with the root tag company_select_frag, that tag's
     * first completion is skipped, and any other tag is recorded as last known and forwarded.
     */
    public void fragLoadComplete(String tag) {
        if (loadingActualRemoteAsFirstScreen && tag.equals(rootFragTag)) {
            loadingActualRemoteAsFirstScreen = false;
            return;
        }
        currentFragChanged(tag);
        fragHandler.fragLoadComplete(tag);
    }

    private void currentFragChanged(String tag) {
        fragHandler.setLastKnownFrag(tag);
    }

    public void openCompanySelectFrag(String category, RemoteObj selectedRemoteObj) {
        fragHandler.openCompanySelectFrag(category, selectedRemoteObj);
    }

    public void openRemoteSelectFrag(String company, String currentCategory, RemoteObj selectedRemoteObj) {
        fragHandler.openRemoteSelectFrag(company, currentCategory, selectedRemoteObj);
    }

    private void openCategorySelectFrag(RemoteObj selectedRemoteObj) {
        fragHandler.openCategorySelectFrag(selectedRemoteObj);
    }

    @Override
    public void storageManagerReady() {
        localAdapter.initDownloadDialog(getActivity(), progressDialogController);
    }

    @Override
    public void remoteConfigurationUpdated(RemoteStorageManager remoteStorageManager) {
        getManager().allRemoteThumbnailsAssets();
        CrashReporter.reportFabric("Conf updated, is manager null? " + (getManager() == null));
        RemotesSorter.getInstance().initRemoteSorterSharedPrefs(activityRef.get());
        sharedPrefs.getDownloadRemotesOnceCompleted();
        if (!managerReady) // a later update (catalogue re-sync) keeps the drawer
            drawerManager.setDrawerAsync(this, getManager()).create().start();
        RemotesSorter.getInstance().refreshLocalRemotes(getManager().allRemotes(), getManager());
        fragHandler.initFrags();
        if (!signInAnonymous.hasAnonymousUser())
            signInAnonymous.signIn();

        managerReady = true;
        appReady();
        Log.d("NullManager", "remoteConfigurationUpdated");
    }

    @Override
    public void termsOfServiceConsented() {

    }

    @Override
    public void termsOfServiceNonConsented() {

    }

    @Override
    public void userSignedIn(FirebaseUser user) {

    }

    @Override
    public void remoteButton(boolean down, RemoteInteractiveController.Button button) {
        if (fragHandler.getActualRemoteFrag() == null)
            return;
        fragHandler.getActualRemoteFrag().onRemoteClick(down, button);
    }

    public void onHamClick() {
        drawerManager.openDrawer();
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public SharedPrefs getSharedPrefs() {
        return sharedPrefs;
    }

    public boolean isLoadingDialogShown() {
        // After appReady() the dialog is nulled, so this then returns false.
        return loadingDialog != null && loadingDialog.isShowing();
    }

    private void checkRecommendWindow() {
        // The rate-us dialog appears only on exactly the 10th or 45th recorded startup.
        if (SharedPrefs.getInstance().getAppStartupCount() == 10 ||
                SharedPrefs.getInstance().getAppStartupCount() == 45)
            new RateUsDialog(getActivity()).buildAndShowDialogAsync().create().start();
    }

    public ScreenOrientationController getOrientationController() {
        return orientationController;
    }


    public IRHandler getIrHandler() {
        return irHandler;
    }

    public AdHandler getAdHandler() {
        return getFragHandler().getActualRemoteFrag().getAdHandler();
    }

    public FragHandler getFragHandler() {
        return fragHandler;
    }

    public FragmentManager getFm() {
        return fragHandler.getFm();
    }

    public IRModeSwitchHandler getIrModeSwitchHandler() {
        return irModeSwitchHandler;
    }

    public ScreenOrientationController getScreenOrientationController() {
        return orientationController;
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * The three guards together make this create the adapter at most once per controller, and only
     * after setInstances has finished and a connection has been reported. The adapter gets a weak
     * reference back to this controller.
     */
    private void initRemoteManager() {
        if (!hasInternet || !setInstancesDone || localAdapter != null)
            return;
        Log.d("restartLogger", "initManager");
        localAdapter = new GeneralRemoteManagerLocalAdapter();
        localAdapter.init(new WeakReference<>(this),
                savedInstanceStateAlive, progressDialogController, this);
    }

    public ProgressDialogController getProgressDialog() {
        return progressDialogController;
    }

    public void restartApp() {
        activityCallback.restartApp();
    }

    public void popBackStack() {
        fragHandler.popBackStack();
    }

    public DrawerManager getDrawerManager() {
        return drawerManager;
    }

    public AnonymousFirebaseSignIn getAnonymousSignIn() {
        return signInAnonymous;
    }

    @Override
    public Context getContext() {
        return activityCallback.getActivity().get();
    }

    @Override
    public void inAppPurchaserRdy(List<Purchase> productList) {
        if (inAppPurchases.isPremiumUser() != sharedPrefs.isPremiumUser())
            sharedPrefs.setPremiumUser(inAppPurchases.isPremiumUser());

    }

    private void tryDisplayMembershipDialog() {
        // Shown when the startup count is a multiple of the remote-config interval and the user is
        // not premium. For example, with an interval of 5, the 5th, 10th and 15th startups
        // qualify.
        if (sharedPrefs.getAppStartupCount() % generalRemoteConfig.membershipDialogInterval() == 0 &&
                !sharedPrefs.isPremiumUser()) {

            // Both membership outcomes log an event and return to the main menu; golden also
            // switches the drawer's premium items first.
            new RewardDialog(activityRef.get(), new MembershipClickedHandler(new MembershipClickedHandler.Callback() {
                @Override
                public void setSilverMembership() {
                    CrashReporter.reportFabric("[Membership] silver membership granted");
                    FbEventController.logEvent(activityRef.get(), "silver_member_activated",
                            FbEventController.defaultBundle());
                    drawerManager.callMainMenu();
                }

                @Override
                public void setGoldenMembership() {
                    CrashReporter.reportFabric("[Membership] golden membership granted");
                    FbEventController.logEvent(activityRef.get(), "golden_member_activated",
                            FbEventController.defaultBundle());
                    drawerManager.getDefItemsManager().alterPremiumDrawerItems();
                    drawerManager.callMainMenu();
                }
            }, activityRef.get())).buildAndShowDialogAsync().create().start();
            FbEventController.logEvent(activityRef.get(), "display_reward_dialog",
                    FbEventController.defaultBundle());
        }
    }

    @Override
    public void hasInternet(boolean hasInternet) {
        if (!hasInternet && !SharedPrefs.getInstance().getDownloadRemotesOnceCompleted()) {
            if (loadingDialog != null){
                loadingDialog.getTV().setText(R.string.no_network);
            }
        } else {
            if (SharedPrefs.getInstance().getDownloadRemotesOnceCompleted())
                NetworkChangeReceiver.getInstance().unsubscribeObserver(this);
            if (loadingDialog != null  && loadingDialog.getTV().getText().equals(getContext().getString(R.string.no_network)))
                loadingDialog.getTV().setText(getContext().getString(R.string.loadingMsg1));
            this.hasInternet = true;
            initRemoteManager();
        }
    }

    public GeneralRemoteCallback getActivityCallback() {
        return activityCallback;
    }

    public static GeneralRemoteConfig getRemoteConfig() {
        return generalRemoteConfig;
    }

}
