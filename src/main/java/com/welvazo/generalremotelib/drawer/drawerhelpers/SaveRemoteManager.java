/*
 * Adds a new remote to the drawer, persists it and confirms it to the user. saveRemote records the
 * activity and drawer manager, then asks the dynamic items manager to try the add, passing this
 * object as the save callback. When onNewRemoteSaved fires, the remote is handed to getRemoteType
 * with this object as the RemoteObjectCallback, so one of the per-type methods receives it. The
 * remote is then written to the saved-remotes prefs, and removal of the fav item is scheduled 400
 * ms later. Cable, TV box and media center remotes are stamped with the last used TV name. Every
 * per-type method ends with a toast naming the remote. The fields set in saveRemote must exist
 * before any callback runs.
 */
package com.welvazo.generalremotelib.drawer.drawerhelpers;

import android.app.Activity;
import android.os.Handler;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.drawer.items.dynamicitems.remote.newremote.NewRemoteItemHandler;
import com.welvazo.generalremotelib.remotes.RemoteObj;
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
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;

import java.lang.ref.WeakReference;

/**
 * This class is responsible to save a new remote and add it to the drawer.
 */

public class SaveRemoteManager implements RemoteObjectCallback, NewRemoteItemHandler.SaveNewRemoteCallback{
    /**
     * Held weakly so that this object does not keep the activity alive. announceNewRemote reads it
     * back with get().
     */
    private WeakReference<Activity> activity;
    private DrawerManager drawerManager;

    /**
     * Overwrites both fields on every call, so one instance only tracks the most recent save.
     */
    public void saveRemote(Activity activity, DrawerManager drawerManager, String remoteName, RemoteObj remoteObj){
        setInstances(activity, drawerManager);
        drawerManager.getDynItemsManager().tryToAddNewRemote(remoteName, remoteObj, this);
    }

    private void setInstances(Activity activity, DrawerManager drawerManager) {
        this.activity = new WeakReference<>(activity);
        this.drawerManager = drawerManager;
    }

    @Override
    public void onNewRemoteSaved(RemoteObj newRemoteObj) {
        // Passes this object as the type callback, which routes the remote to the matching
        // onXRemote method below.
        newRemoteObj.getRemoteType(this);
        drawerManager.getSavedRemotesSharedPrefs().addRemote(newRemoteObj);
        removeFavItemAfterDelay();
    }

    private void removeFavItemAfterDelay() {
        // new Handler() binds to the Looper of the thread that calls it, and the runnable runs
        // there after 400 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawerManager.getDynItemsManager().removeFavItem();
            }
        }, 400);
    }

    @Override
    public void onAcRemote(ACRemoteObj acRemoteObj) {
        announceNewRemote(acRemoteObj);
    }

    @Override
    public void onCableRemote(CableRemoteObj cableRemoteObj) {
        // Links the saved cable remote to the TV last stored in SharedPrefs. The TV box and media
        // center handlers below do the same.
        cableRemoteObj.setTvName(SharedPrefs.getInstance().getLastTV());
        System.out.println("saved remote with the tv name: " + SharedPrefs.getInstance().getLastTV());
        announceNewRemote(cableRemoteObj);
    }

    @Override
    public void onTvRemote(TVRemoteObj tvRemoteObj) {
        // TV remotes are announced without any change to their TV name.
        System.out.println("drawer save remotes helper: doing nothing more then just a save! tv item not modified");
        announceNewRemote(tvRemoteObj);
    }

    @Override
    public void onSoundBarRemote(SoundBarRemoteObj soundBarRemoteObj) {
        announceNewRemote(soundBarRemoteObj);
    }

    @Override
    public void onProjectorRemote(ProjectorRemoteObj projectorRemoteObj) {
        announceNewRemote(projectorRemoteObj);
    }

    @Override
    public void onTvBoxRemote(TvBoxRemoteObj tvBoxRemoteObj) {
        tvBoxRemoteObj.setTvName(SharedPrefs.getInstance().getLastTV());
        System.out.println("saved remote with the tv name: " + SharedPrefs.getInstance().getLastTV());
        announceNewRemote(tvBoxRemoteObj);
    }

    @Override
    public void onGameRemote(GameRemoteObj gameRemoteObj) {
        announceNewRemote(gameRemoteObj);
    }

    @Override
    public void onAudioReceiverRemote(AudioReceiverRemoteObj audioReceiverRemoteObj) {
        announceNewRemote(audioReceiverRemoteObj);
    }

    @Override
    public void onLedRemote(LedRemoteObj ledRemoteObj) {
        announceNewRemote(ledRemoteObj);
    }

    @Override
    public void onDvrRemote(DvrRemoteObj dvrRemoteObj) {
        announceNewRemote(dvrRemoteObj);
    }

    @Override
    public void onCarRadioRemote(CarRadioRemoteObj carRadioRemoteObj) {
        announceNewRemote(carRadioRemoteObj);
    }

    @Override
    public void onCameraRemote(CameraRemoteObj cameraRemoteObj) {
        announceNewRemote(cameraRemoteObj);
    }

    @Override
    public void onMediaCenterRemote(MediaCenterRemoteObj mediaCenterRemoteObj) {
        mediaCenterRemoteObj.setTvName(SharedPrefs.getInstance().getLastTV());
        System.out.println("saved remote with the tv name: " + SharedPrefs.getInstance().getLastTV());
        announceNewRemote(mediaCenterRemoteObj);
    }

    @Override
    public void onMiscRemote(MiscRemoteObj miscRemoteObj) {
        announceNewRemote(miscRemoteObj);
    }

    private void announceNewRemote(RemoteObj remoteObj) {
        // Builds the message from the favs_remote_added format string, filling in the remote's
        // name.
        MyUtils.showToastMSG(activity.get(), activity.get().getString(R.string.favs_remote_added, remoteObj.getRemoteName()));
    }
}
