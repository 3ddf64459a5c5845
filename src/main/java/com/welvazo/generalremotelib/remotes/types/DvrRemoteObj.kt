/*
 * Dvr remote that names its type after its runtime class and passes itself to onDvrRemote,
 * returning whatever the callback returns.
 */
package com.welvazo.generalremotelib.remotes.types

import com.welvazo.generalremotelib.remotes.RemoteObj
import com.welvazo.generalremotelib.remotes.typesinterfaces.RemoteObjectCallback

class DvrRemoteObj(remoteId: String) : RemoteObj(remoteId) {

    init {
        type = javaClass.simpleName
    }

    override fun getRemoteType(remoteObjCallback:RemoteObjectCallback) =
            remoteObjCallback.onDvrRemote(this)
}
