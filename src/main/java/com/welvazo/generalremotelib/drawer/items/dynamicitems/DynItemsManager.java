/*
 * Builds and places the navigation drawer's changeable entries: a volume entry, a favourites
 * entry, and one entry per saved remote, each wired to listeners from the two clicker factories.
 * Callers must run setDynItemsClicker before building any entry, because the item builders read
 * those factories. Callers must also run setMainLooper before setTvItem or setFavItem, which post
 * their inserts through the handler. Adding a new or already saved remote is passed to the
 * NewRemoteItemHandler made in the constructor, while removals go straight to the drawer by
 * position.
 */
package com.welvazo.generalremotelib.drawer.items.dynamicitems;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.drawer.items.dynamicitems.onclicks.DynItemsClickerFactory;
import com.welvazo.generalremotelib.drawer.items.dynamicitems.onclicks.remote.OnDrawerRemoteClickerFactory;
import com.welvazo.generalremotelib.drawer.items.dynamicitems.remote.newremote.NewRemoteItemHandler;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.tools.LocalRemoteStorageChecker;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.io.InputStream;

public class DynItemsManager {

    private final Activity activity;
    private final DrawerManager drawerManager;

    //clickers
    private DynItemsClickerFactory dynItemsClickerFactory;
    /**
     * Both factories stay null until setDynItemsClicker runs, and every item builder below
     * dereferences one of them.
     */
    private OnDrawerRemoteClickerFactory onDrawerRemoteClickerFactory;
    /**
     * Set only by setMainLooper; it is bound to the main looper so that posted drawer inserts run
     * on the UI thread.
     */
    private Handler handler;
    private NewRemoteItemHandler newRemoteItemHandler;

    //items
    private PrimaryDrawerItem volumeSelectItem;
    /**
     * Both items are built on the first setTvItem or setFavItem call and then kept, so later calls
     * reinsert the same object.
     */
    private PrimaryDrawerItem addToFavItem;

    /*
    ********************
    * construction
    * *******************
     */

    public DynItemsManager(Activity activity, DrawerManager drawerManager) {
        this.activity = activity;
        this.drawerManager = drawerManager;

        newRemoteItemHandler = new NewRemoteItemHandler(activity, drawerManager);
    }

    private void prepareVolumeItem() {
        // Reads dynItemsClickerFactory, so this throws a NullPointerException if
        // setDynItemsClicker has not run yet; the tag gives the item a fixed key in the drawer.
        volumeSelectItem = new PrimaryDrawerItem().withName(R.string.select_volume)
                .withIcon(ContextCompat.getDrawable(this.activity,R.drawable.drawer_item_tv))
                .withTag("Volume default")
                .withOnDrawerItemClickListener(dynItemsClickerFactory.getVolumeClicker());
    }

    private void prepareAddToFavItem() {
        addToFavItem = new PrimaryDrawerItem().withName(R.string.favs_input)
                .withIcon(ContextCompat.getDrawable(this.activity,R.drawable.favs_icon))
                .withTag("Favs default")
                .withOnDrawerItemClickListener(dynItemsClickerFactory.getFavsClicker());
    }

    /*
    ********************
    * configuration
    * *******************
     */

    public void setDynItemsClicker() {
        // Every later item-building call depends on these factories existing, and the long-click
        // listener is attached to the whole drawer, not to single items.
        dynItemsClickerFactory = new DynItemsClickerFactory(activity, drawerManager);
        onDrawerRemoteClickerFactory = new OnDrawerRemoteClickerFactory(drawerManager);
        //set clickers
        drawerManager.getDrawer().setOnDrawerItemLongClickListener(dynItemsClickerFactory.getLongItemClicker());
    }

    //used to create a drawer item for a saved remote
    public IDrawerItem createNewRemoteItem(String remoteName, String remoteId) {
        drawerManager.getRemoteManager().getRemotePackageInfo(remoteId);

        Drawable icon = getRemoteDrawable(remoteId);

        PrimaryDrawerItem primaryItem = new PrimaryDrawerItem()
                .withIcon(icon)
                .withName(remoteName)
                .withTag(remoteId);

        // The remote id set as the tag above is what the click listener reads back to check
        // whether the remote is already open; the captured name is used to load the remote from
        // saved preferences.
        primaryItem.withOnDrawerItemClickListener(onDrawerRemoteClickerFactory.getNewRemoteClicker(remoteName));

        return primaryItem;
    }

    private Drawable getRemoteDrawable(String remoteId){
        InputStream inputStream;

        // A bundled thumbnail asset takes precedence; otherwise the id is treated as an asset name
        // and resolved through LocalRemoteStorageChecker.
        if(drawerManager.getManager().allRemoteThumbnailsAssets().contains(remoteId)){
            inputStream = drawerManager.getManager().streamOfRemoteThumbnailAsset(remoteId);
        } else{
            inputStream = LocalRemoteStorageChecker.getAssetStreamFromAssetName(activity, remoteId);
        }

        // Drawable.createFromStream returns null when the stream cannot be decoded, so the icon
        // handed to the item may be null.
        return Drawable.createFromStream(inputStream, "src");
    }

    /*
    ********************
    * delete title
    * *******************
     */

    public void deleteNoRemotesTitle() {
        System.out.println("deleting new item title!");
        // The title is expected directly below the my-remotes item; for example, if that item sits
        // at position 3, position 4 is removed.
        drawerManager.getDrawer().removeItemByPosition(drawerManager.getMyRemotesItemPos() + 1);
    }

    /*
     ****************************
     * TVItem and Favs Item features
     * **************************
     */

    public void setTvItem(final int drawerTvItemPos) {
        // Built lazily here so the first call creates the item and later calls reuse it.
        if(volumeSelectItem == null) {
            prepareVolumeItem();
        }

        // The insert is deferred to the main thread; handler is null unless setMainLooper ran
        // first.
        handler.post(new Runnable() {
            @Override
            public void run(){
                drawerManager.getDrawer().addItemAtPosition(volumeSelectItem, drawerTvItemPos);
            }
        });
    }

    public void setFavItem(final int drawerFavItemPos) {
        if(addToFavItem == null) {
            prepareAddToFavItem();
        }

        handler.post(new Runnable() {
            @Override
            public void run(){
                drawerManager.getDrawer().addItemAtPosition(addToFavItem, drawerFavItemPos);
            }
        });
    }

    public void removeFavItem() {
        int favItemPos = drawerManager.getFavItemPos();
        // A position of -1 means no favourites item is in the drawer, so nothing is removed.
        if(favItemPos == -1) return;

        drawerManager.getDrawer().removeItemByPosition(favItemPos);
    }

    public void removeTvItem(int position) {
        drawerManager.getDrawer().removeItemByPosition(position);
    }

    /*
    *************************
    * new item
    * ***********************
     */

    public void tryToAddNewRemote(String remoteName, RemoteObj remoteObj, NewRemoteItemHandler.SaveNewRemoteCallback saveNewRemoteCallback){
        newRemoteItemHandler.tryToAddNewRemoteToDrawer(remoteName, remoteObj, saveNewRemoteCallback);
    }

    /*
     *************************
     * adding saved remote to drawer
     * ***********************
     */

    public boolean pleaseAddRemotesTitleExists(Activity activity) {
        // The placeholder title is found by its tag; a non-null result means it is still shown.
        return drawerManager.getDrawer().getDrawerItem("No remotes default") != null;
    }

    public void addExistingRemoteToDrawer(String remoteName, String remoteId) {
        newRemoteItemHandler.addExistingRemoteToDrawer(remoteName, remoteId);
    }

    /*
     * ***********************
     * setters and dialogs
     * ***********************
     */

    public void setMainLooper(){
        handler = new Handler(Looper.getMainLooper());
    }

    public void showVolumeDialog(){
        dynItemsClickerFactory.showVolumeDialog();
    }

}
