/*
 * Builds the navigation drawer and routes what it produces. setDrawerAsync creates the helper
 * objects and default items off the main thread, then builds the drawer, places items, attaches
 * click handlers and the open listener, and finally signals the host through
 * DrawerCallback.onDrawerBuilt. Item managers and dialogs call back into it through the
 * implemented interfaces, and it mostly logs a breadcrumb with CrashReporter and forwards to
 * DrawerCallback. It also tracks the remote currently on screen, so saving and the remote-specific
 * drawer items apply to that remote.
 */
package com.welvazo.generalremotelib.drawer;

import android.app.Activity;

import com.arasthel.asyncjob.AsyncJob;
import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.drawer.design.DrawerCategoryDesignManager;
import com.welvazo.generalremotelib.drawer.drawerhelpers.DrawerHeaderHandler;
import com.welvazo.generalremotelib.drawer.drawerhelpers.OnTvSelectedHelper;
import com.welvazo.generalremotelib.drawer.drawerhelpers.SaveRemoteManager;
import com.welvazo.generalremotelib.drawer.items.ItemsCallback;
import com.welvazo.generalremotelib.drawer.items.defaultitems.DefItemsManager;
import com.welvazo.generalremotelib.drawer.items.dynamicitems.DynItemsManager;
import com.welvazo.generalremotelib.drawer.items.dynamicitems.remote.DeleteRemoteHandler;
import com.welvazo.generalremotelib.drawer.items.dynamicitems.remote.InitialRemotesUpdater;
import com.welvazo.generalremotelib.drawer.items.dynamicitems.tv.TVSelectorDialog;
import com.welvazo.generalremotelib.frags.actualremote.favorites.FavoritesDialogHandler;
import com.welvazo.generalremotelib.ircode.IRHandler;
import com.welvazo.generalremotelib.remotenotwork.RemoteNotWorkDialog;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.sharedprefs.savedremotes.SavedRemotesSharedPrefs;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.valderen.remotemanager.RemoteManager;

public class DrawerManager implements ItemsCallback, DrawerNavigationListener.NavigationDrawerCallback
                                        , TVSelectorDialog.TVDialogCallBack
                                        , FavoritesDialogHandler.FavsCallback
{
    /**
     * Shared singleton that only becomes usable after setInstances initialises it with the
     * activity, which happens on the background thread.
     */
    private SavedRemotesSharedPrefs savedRemotesSharedPrefs = SavedRemotesSharedPrefs.getInstance();

    /**
     * Null until createEmptyDrawer runs at the end of the async build; closeDrawer and
     * isDrawerOpen guard for that, while openDrawer and the position getters assume it is built.
     */
    private Drawer drawer;
    private AccountHeader drawerHeader;

    private Activity activity;
    private DrawerCallback drawerCallback;
    private RemoteManager remoteManager;

    private DynItemsManager dynItemsManager;
    private DefItemsManager defItemsManager;
    private DrawerNavigationListener drawerNavigationListener;
    private SaveRemoteManager saveRemoteManager;
    private DrawerCategoryDesignManager drawerDesignManager;

    /**
     * Remote currently on screen, set by onActualRemoteEnter and left unchanged on exit;
     * saveRemote and getRemoteId work on it.
     */
    private RemoteObj remoteObj;
    /**
     * Manager handed to setDrawerAsync and read through getManager; it is separate from
     * remoteManager, which only setRemoteManager sets.
     */
    private RemoteManager manager;

    /**
     * Returns an unstarted job, so the caller must create and start it. Object creation runs in
     * the background while every step that touches drawer views runs in the finished callback,
     * which AsyncJob runs on the main thread.
     */
    public AsyncJob.AsyncJobBuilder setDrawerAsync(final MainActivityController mainActivityController
                                                   , final RemoteManager manager)
    {


        AsyncJob.AsyncJobBuilder<Boolean> jobBuilder = new AsyncJob.AsyncJobBuilder<Boolean>();

        jobBuilder.doInBackground(new AsyncJob.AsyncAction<Boolean>() {
            @Override
            public Boolean doAsync() {
                setInstances(mainActivityController, manager);
                setDefaultItems();
                return true;
            }
        }).doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // Order matters: the drawer must exist before items are placed, clickers attached
                // or the listener added, since drawer stays null until createEmptyDrawer.
                dynItemsManager.setMainLooper();
                createEmptyDrawer();
                dynItemsManager.setDynItemsClicker();
                defItemsManager.placeDefaultItems();
                defItemsManager.setDefItemsClicker();
                drawer.getDrawerLayout().addDrawerListener(drawerNavigationListener.getListener());
                savedRemotesSharedPrefs.printRemotes();
                // Restores the saved external IR state so the switch and IRHandler agree with it
                // before the host is told the drawer is ready.
                toggleExternalIRSwitch(mainActivityController.getSharedPrefs().getExternalIRChecked());
                drawerCallback.onDrawerBuilt();

            }
        });

        return jobBuilder;
    }

    /**
     * drawerCallback is the controller itself, so every forwarded event lands on
     * MainActivityController.
     */
    private void setInstances(MainActivityController mainActivityController, final RemoteManager manager)
    {
        activity = mainActivityController.getActivity();
        drawerCallback = mainActivityController;
        this.manager = manager;
        SavedRemotesSharedPrefs.getInstance().initSavedRemotesSharedPrefs(activity);
        drawerHeader = new DrawerHeaderHandler().getHeader(activity);
        dynItemsManager = new DynItemsManager(activity, this);
        drawerNavigationListener = new DrawerNavigationListener(this);
        drawerDesignManager = new DrawerCategoryDesignManager(activity, this);
    }

    private void setDefaultItems()
    {
        defItemsManager = new DefItemsManager(activity, this);
        defItemsManager.createDefaultItems();
    }

    /**
     * Builds a drawer with only the account header; items are added afterwards by the item
     * managers.
     */
    private void createEmptyDrawer()
    {
        DrawerBuilder drawerBuilder = new DrawerBuilder();

        drawerBuilder.withActivity(activity);
        drawerBuilder.withAccountHeader(drawerHeader);

        drawer = drawerBuilder.build();

        System.out.println("drawer: default items count is: " + drawer.getDrawerItems().size());
    }

    @Override
    public void closeDrawer() {
        if(drawer != null)
            drawer.closeDrawer();
    }

    @Override
    public void toDeleteItem(IDrawerItem drawerItem, int pos) {
        // A fresh handler per deletion, given this manager back so it can update the drawer and
        // state.
        DeleteRemoteHandler deleteRemoteHandler = new DeleteRemoteHandler();
        deleteRemoteHandler.deleteItem(activity, this, drawerItem, pos);
    }

    @Override
    public void callMainMenu() {
        CrashReporter.reportFabric("[drawer] on main menu clicked");
        drawerCallback.callMainMenu();
    }

    @Override
    public void callAboutActivity() {
        CrashReporter.reportFabric("[drawer] on main menu clicked");
        drawerCallback.callAboutActivity();
    }

    @Override
    public void callActualRemoteFragment(RemoteObj remoteObj) {
        CrashReporter.reportFabric("[drawer] on main menu clicked");
        drawerCallback.loadActualRemoteFromDrawer(remoteObj);
    }

    @Override
    public void callRemoteNotWorkDialog() {
        CrashReporter.reportFabric("[drawer] on remote no work clicked");
        RemoteNotWorkDialog remoteNotWorkDialog = new RemoteNotWorkDialog(activity);
        // Same pattern as setDrawerAsync: the dialog hands back a builder that is created and
        // started here.
        remoteNotWorkDialog.buildAndShowDialogAsync().create().start();
    }

    @Override
    public void externalIrToggled(boolean isChecked) {
        CrashReporter.reportFabric("[drawer] external ir switch toggled to: " + isChecked);
        drawerCallback.externalIrToggled(isChecked);
    }

    @Override
    public void onVibrateClicked(boolean vibrateStatus) {
        CrashReporter.reportFabric("[drawer] vibrate toggled to: " + vibrateStatus);
        drawerCallback.onVibrateClicked(vibrateStatus);
    }

    /**
     * Assumes the async build has finished; unlike closeDrawer it does not check for a null
     * drawer.
     */
    public void openDrawer()
    {
        drawer.openDrawer();
        CrashReporter.reportFabric("[drawer] open");
    }

    public void lastRemoteDeleted()
    {
        defItemsManager.lastRemoteDeleted();
    }

    public void updateRemotes()
    {
        // A new updater each call, which refreshes the remote items through this manager.
        InitialRemotesUpdater initialRemotesUpdater = new InitialRemotesUpdater();
        initialRemotesUpdater.updateRemotes(this);
    }

    public Drawer getDrawer()
    {
        return drawer;
    }

    @Override
    public void onTvSelected(String tvName) {
        OnTvSelectedHelper onTvSelectedHelper = new OnTvSelectedHelper();
        onTvSelectedHelper.onSetTv(activity, this, tvName);
    }

    /**
     * Saves the name against the remote captured by onActualRemoteEnter; the SaveRemoteManager is
     * created on first use and reused afterwards.
     */
    public void saveRemote(String remoteName)
    {
        if(saveRemoteManager == null)
            saveRemoteManager = new SaveRemoteManager();

        saveRemoteManager.saveRemote(activity, this, remoteName, remoteObj);
    }

    @Override
    public void onSaveRemoteClicked(String remoteName) {
        saveRemote(remoteName);
    }

    public void showVolumeDialog()
    {
        if(dynItemsManager!= null)
            dynItemsManager.showVolumeDialog();
    }

    /**
     * Updates both the drawer switch and the IR routing so they stay in step; needs
     * defItemsManager from the async build.
     */
    public void toggleExternalIRSwitch(boolean set)
    {
        defItemsManager.toggleExternalIRSwitch(set);
        IRHandler.switchToExternalIR(set);
    }

    public void setRemoteManager(RemoteManager remoteManager) {
        this.remoteManager = remoteManager;
    }

    public RemoteManager getManager() {
        return manager;
    }

    public RemoteManager getRemoteManager() {
        return remoteManager;
    }

    public SavedRemotesSharedPrefs getSavedRemotesSharedPrefs() {
        return savedRemotesSharedPrefs;
    }

    public boolean isDrawerOpen() {
        return drawer != null && drawer.isDrawerOpen();
    }

    public boolean isRemoteNameExists(String remoteName)
    {
        // Checks the favourites store, not the items currently in the drawer.
        return savedRemotesSharedPrefs.isRemoteOnFavs(remoteName);
    }

    /**
     * Items are looked up by their tag string; the result is that item's current index in the
     * drawer.
     */
    public int getMyRemotesItemPos()
    {
        IDrawerItem myRemotesDefItem = drawer.getDrawerItem("Saved remotes open default");
        return  drawer.getPosition(myRemotesDefItem);

    }

    /**
     * Returns -1 when no item carries the favourites tag, for example when no remote screen is
     * open.
     */
    public int getFavItemPos()
    {
        IDrawerItem favItem = drawer.getDrawerItem("Favs default");

        if(favItem == null)
            return -1;

        return  drawer.getPosition(favItem);
    }

    public void notifyVibrateStatus(boolean vibrateStatus)
    {
        defItemsManager.toggleVibrateStatus(vibrateStatus);
    }

    /**
     * Called by the DrawerNavigationListener registered during the build.
     */
    @Override
    public void onDrawerOpened() {
        drawerCallback.onDrawerOpen();
    }

    /**
     * Keeps the remote for later saves and lets the design manager add the remote-specific items.
     */
    public void onActualRemoteEnter(RemoteObj remoteObj)
    {
        System.out.println("on actual remote enter. remote obj: " + remoteObj);
        this.remoteObj = remoteObj;
        drawerDesignManager.onEnterActualRemote(remoteObj);
    }

    public void onActualRemoteExit()
    {
        drawerDesignManager.onExitActualRemote();
    }

    /**
     * Only valid after onActualRemoteEnter has stored a remote.
     */
    public String getRemoteId()
    {
        return remoteObj.getRemoteId();
    }

    public DynItemsManager getDynItemsManager() {
        return dynItemsManager;
    }

    public DrawerCallback getDrawerCallback() {
        return drawerCallback;
    }

    public DrawerCategoryDesignManager getDrawerDesignManager() {
        return drawerDesignManager;
    }

    public DefItemsManager getDefItemsManager() {
        return defItemsManager;
    }
}
