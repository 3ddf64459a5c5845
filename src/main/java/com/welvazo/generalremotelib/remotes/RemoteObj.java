/*
 * Serializable, cloneable base for a remote, holding an id, a display name, a type string and a
 * favourite flag. RemotesFactory builds the concrete subclasses, and RemotesObjMapManager maps
 * class names back to those subclasses. getRemoteType hands the object to a RemoteObjectCallback
 * through one typed method per remote kind.
 */
package com.welvazo.generalremotelib.remotes;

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

import java.io.Serializable;

public class RemoteObj implements Serializable, Cloneable {
    /**
     * Only remoteId is set by the constructor and remoteName by a setter; type is never assigned
     * in this class, so getType returns null unless a subclass stores a value.
     */
    protected String remoteId, remoteName, type;


    private boolean fav;

    public String getRemoteId(){
        return remoteId;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public RemoteObj(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public String getType() {
        return type;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    /**
     * Object.clone makes a field-by-field copy, which is allowed because the class implements
     * Cloneable; the String fields and the boolean are copied as values or shared references.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Calls each of the fourteen callback methods in this fixed order, casting this to the
     * matching subtype before each call.
     */
    public void getRemoteType(RemoteObjectCallback remoteObjectCallback) {
        remoteObjectCallback.onAcRemote((ACRemoteObj) this);
        remoteObjectCallback.onCableRemote((CableRemoteObj) this);
        remoteObjectCallback.onTvRemote((TVRemoteObj) this);
        remoteObjectCallback.onSoundBarRemote((SoundBarRemoteObj) this);
        remoteObjectCallback.onProjectorRemote((ProjectorRemoteObj) this);
        remoteObjectCallback.onTvBoxRemote((TvBoxRemoteObj) this);
        remoteObjectCallback.onGameRemote((GameRemoteObj) this);
        remoteObjectCallback.onAudioReceiverRemote((AudioReceiverRemoteObj) this);
        remoteObjectCallback.onLedRemote((LedRemoteObj) this);
        remoteObjectCallback.onDvrRemote((DvrRemoteObj) this);
        remoteObjectCallback.onCarRadioRemote((CarRadioRemoteObj) this);
        remoteObjectCallback.onCameraRemote((CameraRemoteObj) this);
        remoteObjectCallback.onMediaCenterRemote((MediaCenterRemoteObj) this);
        remoteObjectCallback.onMiscRemote((MiscRemoteObj) this);

    }
}
