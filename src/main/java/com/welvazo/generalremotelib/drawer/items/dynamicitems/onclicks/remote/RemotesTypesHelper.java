/*
 * Receives the type-specific callback that a RemoteObj makes from getRemoteType and opens the
 * remote the same way in every case. All fourteen handlers forward to callActualRemote, which
 * closes the drawer and shows the actual remote fragment for that object.
 */
package com.welvazo.generalremotelib.drawer.items.dynamicitems.onclicks.remote;

import com.welvazo.generalremotelib.drawer.DrawerManager;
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

class RemotesTypesHelper implements RemoteObjectCallback{

    private final DrawerManager drawerManager;

    RemotesTypesHelper(DrawerManager drawerManager){
        this.drawerManager = drawerManager;
    }

    /**
     * Each remote type has its own method only because RemoteObjectCallback requires it; none gets
     * special handling here, so type-specific behaviour would go into just the matching method.
     */
    @Override
    public void onAcRemote(ACRemoteObj remote) {
        callActualRemote(remote);
    }

    @Override
    public void onCableRemote(CableRemoteObj remote) {
        callActualRemote(remote);
    }

    @Override
    public void onTvRemote(TVRemoteObj remote) {
        callActualRemote(remote);
    }

    @Override
    public void onSoundBarRemote(SoundBarRemoteObj remote) {
        callActualRemote(remote);
    }

    @Override
    public void onProjectorRemote(ProjectorRemoteObj remote) {
        callActualRemote(remote);
    }

    @Override
    public void onTvBoxRemote(TvBoxRemoteObj remote) {
        callActualRemote(remote);
    }

    @Override
    public void onGameRemote(GameRemoteObj remote) {
        callActualRemote(remote);
    }

    @Override
    public void onAudioReceiverRemote(AudioReceiverRemoteObj remote) {
        callActualRemote(remote);
    }

    @Override
    public void onLedRemote(LedRemoteObj remote) {
        callActualRemote(remote);
    }

    @Override
    public void onDvrRemote(DvrRemoteObj remote) {
        callActualRemote(remote);
    }

    @Override
    public void onCarRadioRemote(CarRadioRemoteObj remote) {
        callActualRemote(remote);
    }

    @Override
    public void onCameraRemote(CameraRemoteObj remote) {
        callActualRemote(remote);
    }

    @Override
    public void onMediaCenterRemote(MediaCenterRemoteObj remote) {
        callActualRemote(remote);
    }

    @Override
    public void onMiscRemote(MiscRemoteObj remote) {
        callActualRemote(remote);
    }

    /**
     * The drawer is closed before the fragment switch; the null check skips both steps when the
     * helper was built without a manager.
     */
    private void callActualRemote(RemoteObj remoteObj){
        if(drawerManager != null) {
            drawerManager.closeDrawer();
            drawerManager.callActualRemoteFragment(remoteObj);
        }
    }
}
