/*
 * Declares one handler method for each kind of remote. A RemoteObj subclass's getRemoteType calls
 * the method that matches its own class, as ACRemoteObj, TVRemoteObj and SoundBarRemoteObj do. The
 * implementer therefore receives the concrete type without a cast or an instanceof check. Every
 * implementation must supply all fourteen methods, including those for kinds it does nothing with.
 */
package com.welvazo.generalremotelib.remotes.typesinterfaces;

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

/**
 * Which method runs depends on the runtime class of the remote whose getRemoteType was called, not
 * on the static type the caller holds.
 */
public interface RemoteObjectCallback {
    void onAcRemote(ACRemoteObj acRemoteObj);
    void onTvRemote(TVRemoteObj tvRemoteObj);
    void onSoundBarRemote(SoundBarRemoteObj soundBarRemoteObj);
    void onCameraRemote(CameraRemoteObj cameraRemoteObj);
    void onMediaCenterRemote(MediaCenterRemoteObj mediaCenterRemoteObj);
    void onDvrRemote(DvrRemoteObj dvrRemoteObj);
    void onCarRadioRemote(CarRadioRemoteObj carRadioRemoteObj);
    void onLedRemote(LedRemoteObj ledRemoteObj);
    void onMiscRemote(MiscRemoteObj miscRemoteObj);
    void onGameRemote(GameRemoteObj gameRemoteObj);
    void onCableRemote(CableRemoteObj cableRemoteObj);
    void onProjectorRemote(ProjectorRemoteObj projectorRemoteObj);
    void onTvBoxRemote(TvBoxRemoteObj tvBoxRemoteObj);
    void onAudioReceiverRemote(AudioReceiverRemoteObj audioReceiverRemoteObj);
}
