/*
 * Projector remote: type is "ProjectorRemoteObj", and getRemoteType lets the callback handle it
 * through onProjectorRemote, passing back that method's result.
 */
package com.welvazo.generalremotelib.remotes.types

import com.welvazo.generalremotelib.remotes.RemoteObj
import com.welvazo.generalremotelib.remotes.typesinterfaces.RemoteObjectCallback

class ProjectorRemoteObj(remoteId: String) : RemoteObj(remoteId) {

    init {
        type = javaClass.simpleName
    }

    override fun getRemoteType(remoteObjCallback:RemoteObjectCallback) =
            remoteObjCallback.onProjectorRemote(this)
}
