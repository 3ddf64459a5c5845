/*
 * Removes a saved remote from the navigation drawer and from its stored list. deleteItem first
 * turns away built-in entries. If the remote screen is showing the remote being removed, it
 * returns to the main menu. It then drops the drawer row, deletes the stored entry by display name
 * and queues two delayed main-thread steps. The handler field is replaced on every deleteItem
 * call, and both delayed steps post through it.
 */
package com.welvazo.generalremotelib.drawer.items.dynamicitems.remote;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

public class DeleteRemoteHandler {

    private Handler handler;

    /**
     * The row to remove is found again with getPosition on the drawer itself, so it targets
     * wherever the item sits at this moment.
     */
    public void deleteItem(Activity activity, final DrawerManager drawerManager, final IDrawerItem item, int position) {
        handler = new Handler(Looper.getMainLooper());
        if (itemUnDeletable(item)){
            MyUtils.showToastMSG(activity, activity.getResources().getString(R.string.remote_could_not_delete));
            return;
        }
        CrashReporter.reportFabric("[drawer] deleted remote");
        // The tag is matched against the open remote's id, so it carries the remote id, while the
        // stored entry is deleted by the Nameable display name below.
        if (wannaDeleteOpenItem(drawerManager, item.getTag().toString()))
            drawerManager.callMainMenu();
        drawerManager.getDrawer().removeItemByPosition(drawerManager.getDrawer().getPosition(item));
        // Only schedules work, so the storage delete on the next lines always runs before any of
        // the delayed steps.
        handleNoRemotesTitle(activity, drawerManager, item);
        String name = ((Nameable)item).getName().toString();
        drawerManager.getSavedRemotesSharedPrefs().deleteRemote(name);
    }

    private void handleNoRemotesTitle(final Activity activity, final DrawerManager drawerManager, final IDrawerItem item) {
        // At 750 ms this schedules the title check, which fires 500 ms later, about 1250 ms after
        // the delete, and then shows the deleted toast.
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        handleNewRemoteTitle(drawerManager);
                        MyUtils.showToastMSG(activity, activity.getResources().getString(R.string.remote_deleted));
                    }
                }, 750L);

    }

    private boolean wannaDeleteOpenItem(DrawerManager drawerManager, String tag) {
        return isRemoteFragmentOpen(drawerManager) && isRemoteNameOpen(drawerManager, tag);
    }

    private boolean isRemoteFragmentOpen(DrawerManager drawerManager) {
        return drawerManager.getDrawerCallback().getCurrentFrag().equals("actual_remote_frag");
    }

    private boolean isRemoteNameOpen(DrawerManager drawerManager, String tagName) {
        return tagName.equals(drawerManager.getRemoteId());
    }

    /**
     * Any tag containing "default" counts as built-in, for example the placeholder tagged "Saved
     * remotes default".
     */
    private boolean itemUnDeletable(IDrawerItem item) {
        return item.getTag().toString().contains("default");
    }

    private void handleNewRemoteTitle(final DrawerManager drawerManager) {
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // The row just under the header at getMyRemotesItemPos; if that row is the
                        // placeholder tagged "Saved remotes default", no saved remote rows sit
                        // above it.
                        int nextPos = drawerManager.getMyRemotesItemPos() + 1;
                        if (drawerManager.getDrawer().getAdapter().getItem(nextPos).getTag().equals("Saved remotes default"))
                            drawerManager.lastRemoteDeleted();
                    }
                }, 500L);
    }
}
