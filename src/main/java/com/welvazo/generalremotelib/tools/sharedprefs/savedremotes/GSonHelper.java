/*
 * Writes a remote as JSON through its runtime class, and reads it back as the class
 * RemotesObjMapManager gives for its type.
 */
package com.welvazo.generalremotelib.tools.sharedprefs.savedremotes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.remotes.RemotesObjMapManager;

/** Remote objects as JSON; a remote comes back as the class its {@code type} names. */
public class GSonHelper {
    private final Gson gson = new GsonBuilder().create();

    public String remoteObjToStrObj(RemoteObj remoteObj) {
        return gson.toJson(remoteObj);
    }

    public RemoteObj stringObjToRemoteObj(String strObj) {
        // The text is parsed to a tree first so that type can be read. Without a top-level type
        // member, get returns null and the call throws.
        JsonObject json = gson.fromJson(strObj, JsonObject.class);
        String type = json.get("type").getAsString();
        return gson.fromJson(json, RemotesObjMapManager.getRemoteClass(type));
    }
}
