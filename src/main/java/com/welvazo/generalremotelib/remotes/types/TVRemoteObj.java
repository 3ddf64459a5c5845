/*
 * Represents a TV remote with no state beyond RemoteObj. It sets type to its simple class name and
 * passes itself to onTvRemote.
 */
package com.welvazo.generalremotelib.remotes.types;

import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.remotes.typesinterfaces.RemoteObjectCallback;

public class TVRemoteObj extends RemoteObj {
    public TVRemoteObj(String remoteId) {
        super(remoteId);
        type = this.getClass().getSimpleName();
    }

    @Override
    public void getRemoteType(RemoteObjectCallback callback) {
        callback.onTvRemote(this);
    }
}
