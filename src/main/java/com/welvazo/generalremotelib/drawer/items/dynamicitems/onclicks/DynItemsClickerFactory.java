/*
 * Supplies the drawer listeners for the dynamic entries. A long press hands the item and its
 * position to the DrawerManager, acting as ItemsCallback, for deletion. The volume entry closes
 * the drawer and opens the TV selector dialog, and the favourites entry opens a favourites dialog.
 */
package com.welvazo.generalremotelib.drawer.items.dynamicitems.onclicks;

import android.app.Activity;
import android.view.View;

import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.drawer.items.ItemsCallback;
import com.welvazo.generalremotelib.drawer.items.dynamicitems.tv.TVSelectorDialog;
import com.welvazo.generalremotelib.frags.actualremote.favorites.FavoritesDialogHandler;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class DynItemsClickerFactory {

    private final Activity activity;
    private final DrawerManager drawerManager;
    private ItemsCallback itemsCallback;

    public FavoritesDialogHandler favoritesDialogHandler;

    public DynItemsClickerFactory(Activity activity, DrawerManager drawerManager) {
        // The same DrawerManager serves both as the deletion callback and as the drawer
        // controller.
        this.itemsCallback = drawerManager;
        this.activity = activity;
        this.drawerManager = drawerManager;
    }

    public Drawer.OnDrawerItemLongClickListener getLongItemClicker() {
        return new Drawer.OnDrawerItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position, IDrawerItem drawerItem) {
                itemsCallback.toDeleteItem(drawerItem, position);
                // Returning true marks the long press as consumed for every drawer item.
                return true;
            }
        };
    }

    public Drawer.OnDrawerItemClickListener getVolumeClicker() {
        return new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                drawerManager.closeDrawer();
                showVolumeDialog();
                // Returning false leaves the drawer library's default click handling in place
                // after the dialog is started.
                return false;
            }
        };
    }

    /**
     * Also reachable directly through DynItemsManager.showVolumeDialog, so the dialog can open
     * without a drawer click.
     */
    public void showVolumeDialog(){
        TVSelectorDialog selectorDialog = new TVSelectorDialog(this.activity, this.drawerManager, this.drawerManager.getManager());
        selectorDialog.buildAndShowDialogAsync().create().start();
    }

    public Drawer.OnDrawerItemClickListener getFavsClicker() {
        return new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                // One handler is created on the first click and reused for later clicks.
                if(favoritesDialogHandler == null) {
                    favoritesDialogHandler = new FavoritesDialogHandler();
                }

                favoritesDialogHandler.buildAndShowDialog(activity, drawerManager);
                return false;
            }
        };
    }

}
