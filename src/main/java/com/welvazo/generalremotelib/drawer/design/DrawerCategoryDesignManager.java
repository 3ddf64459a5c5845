/*
 * Adds and removes remote-specific drawer items as the user enters or leaves a remote screen. It
 * remembers the current remote and asks it to report its type, passing a per-event subclass whose
 * constructor and type callback change the drawer.
 */
package com.welvazo.generalremotelib.drawer.design;

import android.app.Activity;

import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.remotes.RemoteObj;

public class DrawerCategoryDesignManager {

    private RemoteObj currentRemoteObj;
    /**
     * Index handed to DynItemsManager for the TV item; the favourite item is placed at the same
     * index.
     */
    static final int DRAWER_TV_ITEM_POS = 2;
    static final int DRAWER_FAV_ITEM_POS = 2;

    protected DrawerManager drawerManager;
    protected final Activity activity;

    public DrawerCategoryDesignManager(Activity activity,DrawerManager drawerManager)
    {
        this.drawerManager = drawerManager;
        this.activity = activity;
    }

    public void onEnterActualRemote(RemoteObj remoteObj)
    {
        this.currentRemoteObj = remoteObj;
        OnActualRemoteEnter onActualRemoteEnter = new OnActualRemoteEnter(activity, drawerManager);
        remoteObj.getRemoteType(onActualRemoteEnter);
    }

    public void onExitActualRemote()
    {
        OnActualRemoteExit onActualRemoteExit = new OnActualRemoteExit(activity, drawerManager);
        // The exit object is built before this check, so its constructor's removal runs even when
        // no remote was stored.
        if(currentRemoteObj != null)
            currentRemoteObj.getRemoteType(onActualRemoteExit);
    }

    /**
     * Looks the item up by its tag in the built drawer.
     */
    boolean isDrawerItemExists(String itemName)
    {
        return drawerManager.getDrawer().getDrawerItem(itemName) != null;
    }

    public RemoteObj getCurrentRemoteObj() {
        return currentRemoteObj;
    }
}
