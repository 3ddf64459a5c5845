/*
 * Makes the click listener for a saved-remote drawer entry. The listener closes the drawer, logs
 * the click, and returns early when that same remote is already showing. Otherwise it loads the
 * remote by name from saved preferences and lets it dispatch by type to RemotesTypesHelper, which
 * opens it.
 */
package com.welvazo.generalremotelib.drawer.items.dynamicitems.onclicks.remote;

import android.view.View;

import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class OnDrawerRemoteClickerFactory {

    private final DrawerManager drawerManager;
    private final RemotesTypesHelper remotesTypesHelper;

    public OnDrawerRemoteClickerFactory(DrawerManager drawerManager) {
        this.drawerManager = drawerManager;
        this.remotesTypesHelper = new RemotesTypesHelper(drawerManager);
    }

    public Drawer.OnDrawerItemClickListener getNewRemoteClicker(final String remoteName) {
        return new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                drawerManager.closeDrawer();
                CrashReporter.reportFabric("[drawer] clicked on saved remote " + remoteName);
                // The tag holds the remote id set when the drawer item was built.
                String remoteId = drawerItem.getTag().toString();

                // Skips only when the remote fragment is current and its id matches the clicked
                // one; a different remote shown in that fragment is still opened.
                if(remoteAlreadyOpen(remoteId)) return false;

                RemoteObj remoteObj = drawerManager.getSavedRemotesSharedPrefs().getRemote(remoteName);
                // getRemoteType calls back into remotesTypesHelper with the concrete remote type.
                remoteObj.getRemoteType(remotesTypesHelper);
                return true;
            }
        };
    }

    private boolean remoteAlreadyOpen(String remoteId){
        return isRemoteFragmentOpen(remoteId) && isRemoteSpecificOpen(remoteId);
    }

    private boolean isRemoteFragmentOpen(String remoteId){
        // Calling equals on the literal means a null current-fragment value gives false rather
        // than throwing.
        return "actual_remote_frag".equals(drawerManager.getDrawerCallback().getCurrentFrag());
    }

    private boolean isRemoteSpecificOpen(String remoteId){
        return remoteId.equals(drawerManager.getRemoteId());
    }

}
