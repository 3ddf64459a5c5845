/*
 * Abstract RemoteObj base that adds an optional tvName, null until assigned.
 */
package com.welvazo.generalremotelib.remotes.types

import com.welvazo.generalremotelib.remotes.RemoteObj

abstract class TVButtonsRemote(remoteId: String) : RemoteObj(remoteId) {

    var tvName: String? = null
}
