/*
 * Contract the drawer uses to pass user actions and its lifecycle events up to the host, which
 * also returns a String for its current fragment.
 */
package com.welvazo.generalremotelib.drawer;

import com.welvazo.generalremotelib.remotes.RemoteObj;

public interface DrawerCallback
{
    void loadActualRemoteFromDrawer(RemoteObj remoteObj);
    void externalIrToggled(boolean isChecked);
    void callMainMenu();
    void callAboutActivity();
    void callMissingTV();
    void onTvSelected(String tvName);
    void onVibrateClicked(boolean vibrateStatus);
    void onDrawerBuilt();
    void onDrawerOpen();
    String getCurrentFrag();
}
