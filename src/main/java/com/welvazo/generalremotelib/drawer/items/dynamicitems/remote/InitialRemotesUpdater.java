/*
 * Fills the drawer with saved remotes: it reloads the stored remotes, passes each name and id in
 * stored order to the dynamic items manager, then alters the premium items if the user is marked
 * as rewarded.
 */
package com.welvazo.generalremotelib.drawer.items.dynamicitems.remote;

import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;

public class InitialRemotesUpdater {

    public void updateRemotes(DrawerManager drawerManager) {
        drawerManager.getSavedRemotesSharedPrefs().loadAllRemotes();
        int remotesNumber = drawerManager.getSavedRemotesSharedPrefs().getRemotesList().size();
        for (int i = 0; i < remotesNumber; i++) {
            String remoteName = drawerManager.getSavedRemotesSharedPrefs().getRemotesList().get(i).getRemoteName();
            String remoteId = drawerManager.getSavedRemotesSharedPrefs().getRemotesList().get(i).getRemoteId();
            drawerManager.getDynItemsManager().addExistingRemoteToDrawer(remoteName, remoteId);
        }
        // Checked once, after every stored remote has been added.
        if (SharedPrefs.getInstance().isUserRewarded())
            drawerManager.getDefItemsManager().alterPremiumDrawerItems();
    }
}
