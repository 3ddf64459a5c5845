/*
 * Creates the drawer's fixed items, adds them to the drawer and updates them later. The items are
 * a main menu entry, an empty-list placeholder, vibrate and external IR switches,
 * remote-not-working, membership and about. Call createDefaultItems first, which builds the items
 * and wires listeners from DefItemsClickerFactory, and then placeDefaultItems. The item fields
 * stay null until createDefaultItems runs, and the toggles, getters and lastRemoteDeleted all use
 * them. Switch toggles post delayed updates on the main looper. alterPremiumDrawerItems replaces
 * the membership row with a gold premium section.
 */
package com.welvazo.generalremotelib.drawer.items.defaultitems;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.SwitchDrawerItem;

public class DefItemsManager {


    private final Activity activity;
    private final DrawerManager drawerManager;
    /**
     * Returned to the clicker factory through a package-private getter and compared by identity
     * there, so this instance must stay the one that is in the drawer.
     */
    private SwitchDrawerItem vibrateSwitchItem;
    private PrimaryDrawerItem emptyRemoteItem;
    private PrimaryDrawerItem mainMenuItem;
    private PrimaryDrawerItem remoteNotWorkingItem;
    private SwitchDrawerItem externalInfraRedSwitchItem;
    private PrimaryDrawerItem membershipItem;
    private PrimaryDrawerItem aboutItem;
    private final DefItemsClickerFactory defItemsClickerFactory;


    public DefItemsManager(Activity activity, DrawerManager drawerManager) {
        this.activity = activity;
        this.drawerManager = drawerManager;
        // The factory receives this manager, so its clickers can read the switch items and call
        // the delayed toggles.
        this.defItemsClickerFactory = new DefItemsClickerFactory(activity, this, drawerManager);
    }

    public void createDefaultItems() {

        // The tags matter beyond display: the clickers store them through toString, and
        // "Membership default" is looked up by alterPremiumDrawerItems.
        mainMenuItem = new PrimaryDrawerItem()
                .withName(activity.getResources().getString(R.string.main_menu))
                .withIcon(ContextCompat.getDrawable(activity, R.drawable.drawer_item_home))
                .withTag("Home default")
                .withOnDrawerItemClickListener(defItemsClickerFactory.getHomeClicker());

        // Disabled so that it cannot be clicked. It only marks an empty saved-remotes list.
        emptyRemoteItem = new PrimaryDrawerItem()
                .withName(R.string.empty_remotes_list)
                .withTag("No remotes default")
                .withEnabled(false);


        // Only a checked-change listener is attached here. Clicks on the row itself go to the
        // drawer-wide clicker set by setDefItemsClicker.
        vibrateSwitchItem = new SwitchDrawerItem()
                .withName(R.string.vibrate_on_click)
                .withTag("Vibrate on click default")
                .withIcon(ContextCompat.getDrawable(activity, R.drawable.drawer_item_vibrate))
                .withOnCheckedChangeListener(defItemsClickerFactory.getOnVibrateToggled());

        remoteNotWorkingItem = new PrimaryDrawerItem()
                .withName(R.string.remote_not_working_item )
                .withIcon(ContextCompat.getDrawable(activity, R.drawable.drawer_item_remote_not_work))
                .withTag("Remote does not work default")
                .withOnDrawerItemClickListener(defItemsClickerFactory.getRemoteNotWorkingClicker());

        externalInfraRedSwitchItem = new SwitchDrawerItem()
                .withName(activity.getString(R.string.external_ir_item))
                .withTag("Activate Infra Red Sensor default")
                .withIcon(ContextCompat.getDrawable(activity, R.drawable.drawer_item_no_ir))
                .withOnCheckedChangeListener(defItemsClickerFactory.getExternalIRToggled());

        membershipItem = new PrimaryDrawerItem()
                .withName(R.string.membership)
                .withIcon(ContextCompat.getDrawable(activity, R.drawable.drawer_item_premium))
                .withTag("Membership default")
                .withOnDrawerItemClickListener(defItemsClickerFactory.getRewardsClicker());


        aboutItem = new PrimaryDrawerItem()
                .withName(R.string.about)
                .withIcon(ContextCompat.getDrawable(activity, R.drawable.drawer_item_about))
                .withTag("About default")
                .withOnDrawerItemClickListener(defItemsClickerFactory.getAboutClicker());
    }

    public void placeDefaultItems() {
        // The placeholder sits directly below the "my remotes" section header, which is the slot
        // lastRemoteDeleted fills again. The divider separates that block from the settings rows.
        drawerManager.getDrawer().addItems(mainMenuItem, new SectionDrawerItem().withName(R.string.my_remotes).withTag("Saved remotes open default"), emptyRemoteItem,
                new DividerDrawerItem().withTag("Saved remotes default"),
                vibrateSwitchItem, externalInfraRedSwitchItem, remoteNotWorkingItem, membershipItem, aboutItem);
    }
    public void lastRemoteDeleted() {
        // Re-inserts the same placeholder instance one position below the "my remotes" header. For
        // example, with the header at position 1, the placeholder goes to position 2.
        drawerManager.getDrawer().addItemAtPosition(emptyRemoteItem, drawerManager.getMyRemotesItemPos() + 1);

    }

    public void toggleExternalIRSwitch(final boolean externalIROn) {
        // After 240 ms on the main looper, sets the checked state and calls updateItem so the
        // drawer redraws the switch. Setting withChecked alone would leave the row showing the old
        // state.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                externalInfraRedSwitchItem.withChecked(externalIROn);
                drawerManager.getDrawer().updateItem(externalInfraRedSwitchItem);
            }
        }, 240);

    }

    public void toggleVibrateStatus(final boolean vibrateOn) {

        // Uses the same 240 ms delayed update as the IR switch. The clicker factory relies on this
        // delay when it reads the old state right after calling it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                vibrateSwitchItem.withChecked(vibrateOn);
                drawerManager.getDrawer().updateItem(vibrateSwitchItem);
            }
        }, 240);
    }

    public void setDefItemsClicker(){
        // Sets the drawer-wide click listener to the factory's general clicker, which only reacts
        // to the two switch rows.
        drawerManager.getDrawer().setOnDrawerItemClickListener(defItemsClickerFactory.getDefItemsClicker());
    }

    SwitchDrawerItem getVibrateSwitchItem() {
        return vibrateSwitchItem;
    }

    SwitchDrawerItem getExternalInfraRedSwitchItem() {
        return externalInfraRedSwitchItem;
    }

    public void alterPremiumDrawerItems() {
        // Finds the membership row by its tag and then removes it by position.
        int membershipPos = drawerManager.getDrawer().getPosition(drawerManager.getDrawer().getDrawerItem("Membership default"));
        drawerManager.getDrawer().removeItemByPosition(membershipPos);
        // Inserts the premium section at position 1, directly below the main menu entry once
        // placeDefaultItems has run. Its text color comes from the gold color resource.
        drawerManager.getDrawer().addItemsAtPosition(1, new SectionDrawerItem().withName(R.string.membership_premium).withTag("Premium default").withTextColorRes(R.color.gold));
    }

}
