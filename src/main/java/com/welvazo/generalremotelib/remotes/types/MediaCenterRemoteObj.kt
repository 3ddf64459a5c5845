/*
 * MediaCenter remote extending TVButtonsRemote for the tvName field; sets type to
 * "MediaCenterRemoteObj" and dispatches to onMediaCenterRemote.
 */
package com.welvazo.generalremotelib.remotes.types

import com.welvazo.generalremotelib.remotes.typesinterfaces.RemoteObjectCallback

class MediaCenterRemoteObj(remoteId: String) : TVButtonsRemote(remoteId) {

    init {
        type = javaClass.simpleName
    }

    override fun getRemoteType(remoteObjCallback:RemoteObjectCallback) =
            remoteObjCallback.onMediaCenterRemote(this)
}
