/*
 * Applies drawer changes when a remote screen opens. Constructing it adds the favourite item
 * straight away, then the remote's getRemoteType call selects one callback here. TV box, cable,
 * game and media center remotes also get the TV item and push their stored TV name to the host;
 * all other types add nothing more.
 */
package com.welvazo.generalremotelib.drawer.design;

import android.app.Activity;

import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.remotes.types.ACRemoteObj;
import com.welvazo.generalremotelib.remotes.types.AudioReceiverRemoteObj;
import com.welvazo.generalremotelib.remotes.types.CableRemoteObj;
import com.welvazo.generalremotelib.remotes.types.CameraRemoteObj;
import com.welvazo.generalremotelib.remotes.types.CarRadioRemoteObj;
import com.welvazo.generalremotelib.remotes.types.DvrRemoteObj;
import com.welvazo.generalremotelib.remotes.types.GameRemoteObj;
import com.welvazo.generalremotelib.remotes.types.LedRemoteObj;
import com.welvazo.generalremotelib.remotes.types.MediaCenterRemoteObj;
import com.welvazo.generalremotelib.remotes.types.MiscRemoteObj;
import com.welvazo.generalremotelib.remotes.types.ProjectorRemoteObj;
import com.welvazo.generalremotelib.remotes.types.SoundBarRemoteObj;
import com.welvazo.generalremotelib.remotes.types.TVButtonsRemote;
import com.welvazo.generalremotelib.remotes.types.TVRemoteObj;
import com.welvazo.generalremotelib.remotes.types.TvBoxRemoteObj;
import com.welvazo.generalremotelib.remotes.typesinterfaces.RemoteObjectCallback;

import org.jetbrains.annotations.NotNull;

class OnActualRemoteEnter extends DrawerCategoryDesignManager implements RemoteObjectCallback
{

    /**
     * Side effect on construction: the favourite item is added for every remote type, before any
     * type callback runs.
     */
    OnActualRemoteEnter(Activity activity, DrawerManager drawerManager)
    {
        super(activity, drawerManager);

        System.out.println("add star icon!");
        drawerManager.getDynItemsManager().setFavItem(DRAWER_FAV_ITEM_POS);
    }

    @Override
    public void onTvRemote(TVRemoteObj tvRemoteObj) {

    }

    @Override
    public void onProjectorRemote(ProjectorRemoteObj projectorRemoteObj) {

    }

    /**
     * One of the four types that get the TV item; the empty callbacks leave the drawer with only
     * the favourite item added.
     */
    @Override
    public void onTvBoxRemote(TvBoxRemoteObj tvBoxRemoteObj) {
        setTvItem();
        notifyTvChanged(tvBoxRemoteObj);
    }

    @Override
    public void onAcRemote(ACRemoteObj acRemoteObj) {

    }

    @Override
    public void onAudioReceiverRemote(AudioReceiverRemoteObj audioReceiverRemoteObj) {

    }

    @Override
    public void onCarRadioRemote(CarRadioRemoteObj carRadioRemoteObj) {

    }

    @Override
    public void onCableRemote(CableRemoteObj cableRemoteObj) {
        setTvItem();
        notifyTvChanged(cableRemoteObj);
    }

    @Override
    public void onGameRemote(GameRemoteObj gameRemoteObj) {
        setTvItem();
        notifyTvChanged(gameRemoteObj);
    }

    @Override
    public void onCameraRemote(CameraRemoteObj cameraRemoteObj) {

    }

    @Override
    public void onSoundBarRemote(SoundBarRemoteObj soundBarRemoteObj) {

    }


    @Override
    public void onMediaCenterRemote(MediaCenterRemoteObj mediaCenterRemoteObj) {
        setTvItem();
        notifyTvChanged(mediaCenterRemoteObj);
    }

    @Override
    public void onDvrRemote(DvrRemoteObj dvrRemoteObj) {

    }

    @Override
    public void onLedRemote(LedRemoteObj ledRemoteObj) {

    }

    @Override
    public void onMiscRemote(@NotNull MiscRemoteObj miscRemoteObj) {

    }

    /**
     * Forwards to the host's DrawerCallback, not back to DrawerManager; a remote with no stored TV
     * name sends nothing.
     */
    private void notifyTvChanged(TVButtonsRemote tvButtonsRemote)
    {
        if(tvButtonsRemote.getTvName() != null)
            drawerManager.getDrawerCallback().onTvSelected(tvButtonsRemote.getTvName());
    }

    /**
     * Skips when an item tagged "Volume default" is already present, so entering another
     * TV-capable remote does not add a second one.
     */
    private void setTvItem()
    {
        if(isDrawerItemExists("Volume default"))
            return;

        drawerManager.getDynItemsManager().setTvItem(DRAWER_TV_ITEM_POS);
    }
}
