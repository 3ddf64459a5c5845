/*
 * Lets the drawer's item listeners report clicks and switch changes to the owner of the drawer.
 * DefItemsClickerFactory reaches the DrawerManager through this type.
 */
package com.welvazo.generalremotelib.drawer.items;

import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public interface ItemsCallback{

    void externalIrToggled(boolean externalIrChecked);

    void callActualRemoteFragment(RemoteObj remoteObj);

    void toDeleteItem(IDrawerItem iDrawerItem, int position);

    void callMainMenu();

    void callAboutActivity();

    void onVibrateClicked(boolean vibrateOn);

    void callRemoteNotWorkDialog();

    void closeDrawer();
}
