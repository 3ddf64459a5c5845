/*
 * Handles a TV chosen in the drawer. The localized "no TV" placeholder is sent to the drawer
 * callback's missing-TV path. Any other choice is first stored for the current remote, but only
 * when that remote is a favourite, and is then reported through the same callback. Every
 * collaborator is reached through the DrawerManager passed in.
 */
package com.welvazo.generalremotelib.drawer.drawerhelpers;

import android.app.Activity;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.remotes.RemoteObj;

public class OnTvSelectedHelper {

    public void onSetTv(Activity context, DrawerManager drawerManager, String newSelectedTvItem){
        // Returns early so that the placeholder is never saved or reported as a real TV.
        if (isNoTvItem(context, newSelectedTvItem)) {
            drawerManager.getDrawerCallback().callMissingTV();
            return;
        }
        RemoteObj currentRemote = drawerManager.getDrawerDesignManager().getCurrentRemoteObj();

        // Only favourite remotes keep a stored TV, keyed by the remote's name. Other remotes just
        // get the onTvSelected notification.
        if (currentRemote.isFav()) {
            drawerManager.getSavedRemotesSharedPrefs().assignTvToRemote(currentRemote.getRemoteName(), newSelectedTvItem);
        }
        drawerManager.getDrawerCallback().onTvSelected(newSelectedTvItem);
    }


    private boolean isNoTvItem(Activity context, String newSelectedTvItem){
        // Compares against the string resource, so the match follows the device language. equals
        // is called on newSelectedTvItem, so that value must not be null.
        return newSelectedTvItem.equals(context.getResources().getString(R.string.no_tv_item));
    }

}
