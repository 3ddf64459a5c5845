/*
 * Undoes OnActualRemoteEnter when a remote screen closes. The constructor removes the favourite
 * item for any remote, then the type callback removes the TV item for the same four types that
 * added it: TV box, cable, game and media center.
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
import com.welvazo.generalremotelib.remotes.types.TVRemoteObj;
import com.welvazo.generalremotelib.remotes.types.TvBoxRemoteObj;
import com.welvazo.generalremotelib.remotes.typesinterfaces.RemoteObjectCallback;

import org.jetbrains.annotations.NotNull;

class OnActualRemoteExit extends DrawerCategoryDesignManager implements RemoteObjectCallback
{

    /**
     * Constructed by onExitActualRemote before it checks for a stored remote, so the favourite
     * item is removed even when no type callback follows.
     */
    OnActualRemoteExit(Activity activity, DrawerManager drawerManager)
    {
        super(activity, drawerManager);
        drawerManager.getDynItemsManager().removeFavItem();
    }
    @Override
    public void onTvRemote(TVRemoteObj tvRemoteObj) {

    }

    @Override
    public void onProjectorRemote(ProjectorRemoteObj projectorRemoteObj) {

    }

    /**
     * Mirrors onTvBoxRemote in OnActualRemoteEnter; keep the two lists of types matching, or a TV
     * item added on entry stays after exit.
     */
    @Override
    public void onTvBoxRemote(TvBoxRemoteObj tvBoxRemoteObj) {
        removeTvItem();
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
        removeTvItem();
    }


    @Override
    public void onGameRemote(GameRemoteObj gameRemoteObj) {
        removeTvItem();
    }

    @Override
    public void onCameraRemote(CameraRemoteObj cameraRemoteObj) {

    }

    @Override
    public void onSoundBarRemote(SoundBarRemoteObj soundBarRemoteObj) {

    }

    @Override
    public void onMediaCenterRemote(MediaCenterRemoteObj mediaCenterRemoteObj) {
        removeTvItem();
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
     * Only removes when the "Volume default" tag is present, so leaving twice or leaving a remote
     * that never added it changes nothing; the removal index matches the one used on entry.
     */
    private void removeTvItem()
    {
        if(drawerManager.getDrawer().getDrawerItem("Volume default") == null)
            return;

        drawerManager.getDynItemsManager().removeTvItem(DRAWER_TV_ITEM_POS);
    }
}
