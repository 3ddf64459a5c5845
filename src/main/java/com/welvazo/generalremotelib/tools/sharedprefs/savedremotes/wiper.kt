/*
 * Filters a RemoteObj list into a new list without entries whose type contains the given
 * substring, leaving the input list unchanged.
 */
package com.welvazo.generalremotelib.tools.sharedprefs.savedremotes

import com.welvazo.generalremotelib.remotes.RemoteObj

object wiper {

    fun wipeOutCorruptTypes(lst: ArrayList<RemoteObj>, stringToFilter: String): ArrayList<RemoteObj> {
        val correctedList = ArrayList<RemoteObj>()
        for (r in lst) {
            val type = r.type
            if (!type.contains(stringToFilter)) correctedList.add(r)
        }
        return correctedList
    }
}
