/*
 * Builds the click and checked-change listeners for the drawer's fixed items. Item clickers close
 * the drawer, record the clicked item's tag in currentItemTag, and forward the action to
 * ItemsCallback, which is the DrawerManager. The about clicker reads that tag to avoid opening
 * twice. The switch listeners forward the new state; the vibrate change is delivered after a 250
 * ms delay on the main looper. The drawer-wide clicker flips a switch when its row is clicked,
 * using DefItemsManager's delayed toggle and then a matching notification. The rewards clicker
 * opens a reward dialog whose membership callbacks lead back to the main menu.
 */
package com.welvazo.generalremotelib.drawer.items.defaultitems;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.drawer.items.ItemsCallback;
import com.welvazo.generalremotelib.drawer.items.defaultitems.rewardad.MembershipClickedHandler;
import com.welvazo.generalremotelib.drawer.items.defaultitems.rewardad.dialog.RewardDialog;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

class DefItemsClickerFactory {
    /**
     * Holds the tag string of the last item clicked through the about, home, remote-not-working or
     * rewards clickers. It is null until the first such click.
     */
    private String currentItemTag;
    private final DefItemsManager defItemsManager;
    private final Activity activity;
    private final DrawerManager drawerManager;
    /**
     * Refers to the same DrawerManager as drawerManager, seen only through the ItemsCallback
     * interface.
     */
    private ItemsCallback itemsCallback;

    DefItemsClickerFactory(Activity activity, DefItemsManager defItemsManager, DrawerManager drawerManager){
        this.activity = activity;
        this.itemsCallback = drawerManager;
        this.drawerManager = drawerManager;
        this.defItemsManager = defItemsManager;
    }


    Drawer.OnDrawerItemClickListener getAboutClicker() {
        return new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                itemsCallback.closeDrawer();
                // The drawer is closed first in every case. The about screen is not opened again
                // when the last recorded tag equals the localized "about" text.
                if (isItemOpen(R.string.about)){
                    // About item is already open, don't open it again.
                    return false;
                }
                // Calls toString on the item's tag, so the item must carry a tag. Each item wired
                // to these clickers gets one in createDefaultItems.
                currentItemTag = drawerItem.getTag().toString();
                itemsCallback.callAboutActivity();
                return true;
            }
        };
    }

    private boolean isItemOpen(int stringRes) {
        // The null check makes this return false before any tagged item has been clicked.
        return currentItemTag != null && currentItemTag.equals(activity.getResources().getString(stringRes));
    }

    Drawer.OnDrawerItemClickListener getHomeClicker() {
        return new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                itemsCallback.closeDrawer();
                currentItemTag = drawerItem.getTag().toString();
                // Clears the selection highlight, so no drawer row appears selected while the main
                // menu shows.
                drawerManager.getDrawer().deselect();
                itemsCallback.callMainMenu();

                return true;
            }
        };
    }

    Drawer.OnDrawerItemClickListener getRemoteNotWorkingClicker() {
        return new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                itemsCallback.closeDrawer();
                currentItemTag = drawerItem.getTag().toString();
                itemsCallback.callRemoteNotWorkDialog();
                // Returns false, unlike the other item clickers, leaving the click unconsumed for
                // the drawer library.
                return false;
            }
        };
    }

    OnCheckedChangeListener getExternalIRToggled() {
        return new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(IDrawerItem drawerItem, CompoundButton buttonView, boolean isChecked) {
                notifyExternalIR(isChecked);
            }
        };
    }

    OnCheckedChangeListener getOnVibrateToggled() {
        return new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(IDrawerItem drawerItem, CompoundButton buttonView, boolean isChecked) {
                notifyVibrate(isChecked);
            }
        };
    }

    private void notifyVibrate(final boolean vibrateOn){
        // Posts to the main looper, so the callback runs on the UI thread whatever thread the
        // caller is on. The delay is 250 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                itemsCallback.onVibrateClicked(vibrateOn);
            }
        },250);
    }

    private void notifyExternalIR(boolean externalIrChecked){
        itemsCallback.externalIrToggled(externalIrChecked);
    }

    // Can be used for toggling the switches
    Drawer.OnDrawerItemClickListener getDefItemsClicker() {

            return new Drawer.OnDrawerItemClickListener() {
                @Override
                public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                    if (clickedOnVibrateItem(drawerItem)) {
                        // toggleVibrateStatus only posts a switch update that runs 240 ms later,
                        // so on the next line isChecked still holds the old state. Both calls
                        // therefore compute the same new value. For example, if the switch is off,
                        // the switch is set on at 240 ms and vibrate-on is delivered at 250 ms.
                        defItemsManager.toggleVibrateStatus(!defItemsManager.getVibrateSwitchItem().isChecked());
                        notifyVibrate(!defItemsManager.getVibrateSwitchItem().isChecked());
                    }else if (clickedOnExternalIrItem(drawerItem)){
                        // Follows the same pattern as the vibrate row, except that the IR
                        // notification runs at once, before the switch visibly changes 240 ms
                        // later.
                        defItemsManager.toggleExternalIRSwitch(!defItemsManager.getExternalInfraRedSwitchItem().isChecked());
                        notifyExternalIR(!defItemsManager.getExternalInfraRedSwitchItem().isChecked());
                    }
                    return true;
                }

                private boolean clickedOnVibrateItem(IDrawerItem item) {
                    // Uses identity comparison, so only the exact instance held by DefItemsManager
                    // matches, and every other row does nothing.
                    return item == defItemsManager.getVibrateSwitchItem();
                }
            };
    }

    private boolean clickedOnExternalIrItem(IDrawerItem drawerItem) {
        return drawerItem == defItemsManager.getExternalInfraRedSwitchItem();
    }



    Drawer.OnDrawerItemClickListener getRewardsClicker() {
        return new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                itemsCallback.closeDrawer();
                currentItemTag = drawerItem.getTag().toString();
                // The silver callback only returns to the main menu. The golden callback first
                // swaps the membership row for the premium section and then returns.
                RewardDialog rewardDialog = new RewardDialog(activity, new MembershipClickedHandler(new MembershipClickedHandler.Callback() {
                    @Override
                    public void setSilverMembership() {
                        drawerManager.callMainMenu();
                    }

                    @Override
                    public void setGoldenMembership() {
                        drawerManager.getDefItemsManager().alterPremiumDrawerItems();
                        drawerManager.callMainMenu();
                    }
                }, activity));
                rewardDialog.buildAndShowDialogAsync().create().start();
                return true;
            }
        };
    }

}
