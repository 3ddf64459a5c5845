/*
 * Flashes a newly added drawer item by posting alternating disable and enable updates to the main
 * looper at growing delays, three cycles in all, so the item ends enabled.
 */
package com.welvazo.generalremotelib.drawer.items.dynamicitems.remote.newremote;

import android.os.Handler;
import android.os.Looper;

import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

class DrawerEffectsHandler {

    private static final int TIME_BETWEEN_CYCLES = 510;
    private static final int NUMBER_OF_FLASHING_CYCLES = 3;
    private static Handler flashHandler;

    private int gap;

    void fiddleWithTheRemotes(DrawerManager drawerManager, IDrawerItem newRemoteItem) {
        flashHandler = new Handler(Looper.getMainLooper());
        // The delay is read when each flash is posted, so the increments give 545 ms off, 1055 on,
        // 1565 off, 2075 on, 2585 off and 3095 on, counted from this call.
        gap = 35;
        for (int i=0; i<NUMBER_OF_FLASHING_CYCLES;i++){
            gap = gap + TIME_BETWEEN_CYCLES;
            flash(drawerManager.getDrawer(), newRemoteItem, false);
            gap = gap + TIME_BETWEEN_CYCLES;
            flash(drawerManager.getDrawer(), newRemoteItem, true);
        }
        gap = gap + TIME_BETWEEN_CYCLES;
    }

    private void flash(final Drawer drawer, final IDrawerItem newRemoteItem, final boolean flash) {
        flashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each run sets the item's enabled state and redraws just that row.
                newRemoteItem.withEnabled(flash);
                drawer.updateItem(newRemoteItem);
            }
        }, gap);
    }
}
