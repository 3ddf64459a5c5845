/*
 * Puts remote rows into the drawer just below the remotes header, both for remotes loaded from
 * storage and for ones the user saves now. A new save is rejected if its name is empty or taken.
 * Otherwise the placeholder title is removed, the row added and flashed, and the drawer opened.
 * Last, a renamed copy of the remote is logged and handed to the caller's callback. The
 * DrawerEffectsHandler is made on first use and kept for later saves.
 */
package com.welvazo.generalremotelib.drawer.items.dynamicitems.remote.newremote;

import android.app.Activity;
import android.os.Bundle;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.tools.FbEventController;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class NewRemoteItemHandler {

    public interface SaveNewRemoteCallback {
        void onNewRemoteSaved(RemoteObj remoteObj);
    }


    private Activity activity;
    private DrawerManager drawerManager;
    private DrawerEffectsHandler drawerEffectsHandler;

    public NewRemoteItemHandler(Activity activity, DrawerManager drawerManager) {
        this.activity = activity;
        this.drawerManager = drawerManager;
    }

    public void addExistingRemoteToDrawer(String remoteName, String remoteId){
        handlePleaseAddRemotesTitle();
        addRemoteToDrawer(remoteName, remoteId);
    }

    /**
     * A null name would throw in stringEmpty, and a name of only spaces passes, since only the
     * exact empty string is rejected.
     */
    public void tryToAddNewRemoteToDrawer(String name, RemoteObj remoteObj, SaveNewRemoteCallback saveNewRemoteCallback) {
        if (stringEmpty(name)){
            MyUtils.showToastMSG(activity, activity.getString(R.string.remote_name_empty_error));
            return;
        }
        if (remoteNameExists(name)) {
            MyUtils.showToastMSG(activity, activity.getString(R.string.remote_name_taken));
            return;
        }
        handlePleaseAddRemotesTitle();
        // The row is added before the clone, so if cloning throws, the row stays in the drawer and
        // the callback is never called.
        IDrawerItem newRemoteItem = addRemoteToDrawer(name, remoteObj.getRemoteId());
        doDrawerEffects(newRemoteItem);
        try {
            // The name is set on the copy, leaving the caller's object unchanged; the logged event
            // uses the original id together with the new name.
            RemoteObj clonedRemoteObj = (RemoteObj)remoteObj.clone();
            clonedRemoteObj.setRemoteName(name);
            Bundle remoteSavedBundle = FbEventController.saveFavRemoteBundle(remoteObj.getRemoteId(), name);
            FbEventController.logEvent(activity, FbEventController.REMOTE_SAVED_TO_FAV, remoteSavedBundle);
            saveNewRemoteCallback.onNewRemoteSaved(clonedRemoteObj);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    private void handlePleaseAddRemotesTitle() {
        if (pleaseAddRemotesTitleExists())
            drawerManager.getDynItemsManager().deleteNoRemotesTitle();
    }

    private IDrawerItem addRemoteToDrawer(String name, String remoteId) {
        // Header position plus one puts the newest row first; e.g. a header at 4 puts each new
        // remote at 5 and pushes older ones down.
        int position = drawerManager.getMyRemotesItemPos() + 1;
        IDrawerItem remoteItem = drawerManager.getDynItemsManager().createNewRemoteItem(name, remoteId);
        drawerManager.getDrawer().addItemAtPosition(remoteItem, position);
        drawerManager.getDrawer().getAdapter().notifyAdapterDataSetChanged();
        return remoteItem;
    }

    private void doDrawerEffects(IDrawerItem newRemoteItem) {
        if (drawerEffectsHandler == null)
            drawerEffectsHandler = new DrawerEffectsHandler();
        drawerEffectsHandler.fiddleWithTheRemotes(drawerManager, newRemoteItem);
        drawerManager.openDrawer();
    }

    private boolean stringEmpty(String name) {
        return name.equals("");
    }

    private boolean remoteNameExists(String name) {
        return drawerManager.isRemoteNameExists(name);
    }

    private boolean pleaseAddRemotesTitleExists() {
        return drawerManager.getDynItemsManager().pleaseAddRemotesTitleExists(activity);
    }
}
