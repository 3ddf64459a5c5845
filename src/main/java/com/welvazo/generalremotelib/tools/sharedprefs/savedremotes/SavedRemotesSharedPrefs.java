/*
 * Keeps the user's saved remotes in memory and in the savedRemotesSP preferences file. They are
 * stored as one JSON array of strings under savedRemotes, each string a remote written by
 * GSonHelper. initSavedRemotesSharedPrefs must run first, since it opens the file and loads the
 * list. Each later change edits the list in memory and then rewrites the whole array. Lookups go
 * by name, and the first match wins.
 */
package com.welvazo.generalremotelib.tools.sharedprefs.savedremotes;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.remotes.types.TVButtonsRemote;
import com.welvazo.generalremotelib.tools.OzviLogger;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The remotes the user saved under names of their own ("My remotes"). */
public class SavedRemotesSharedPrefs {
    private static final String SAVED_REMOTES_KEY = "savedRemotes";
    private static SavedRemotesSharedPrefs instance;
    private final GSonHelper gSonHelper = new GSonHelper();
    private SharedPreferences sp;
    private ArrayList<RemoteObj> remotes = new ArrayList<>();

    public static SavedRemotesSharedPrefs getInstance() {
        if (instance == null)
            instance = new SavedRemotesSharedPrefs();
        return instance;
    }

    private SavedRemotesSharedPrefs() {
    }

    public void initSavedRemotesSharedPrefs(Context context) {
        sp = context.getSharedPreferences("savedRemotesSP", Context.MODE_PRIVATE);
        loadAllRemotes();
    }

    public void loadAllRemotes() {
        ArrayList<RemoteObj> loaded = new ArrayList<>();
        try {
            JSONArray strObjs = new JSONArray(sp.getString(SAVED_REMOTES_KEY, "[]"));
            for (int i = 0; i < strObjs.length(); i++) {
                loaded.add(gSonHelper.stringObjToRemoteObj(strObjs.getString(i)));
            }
        } catch (JSONException e) {
            OzviLogger.d("saved remotes unreadable: " + e);
        }
        // Remotes read before a parse error are kept. The list returned by wipeOutCorruptTypes
        // replaces remotes, so a caller still holding the old list sees no later change.
        remotes = wiper.INSTANCE.wipeOutCorruptTypes(loaded, "com.");
    }

    public List<RemoteObj> getRemotesList() {
        // Returns the live list, so a caller's change is stored only when a later method calls
        // save.
        return remotes;
    }

    public RemoteObj getRemote(String remoteName) {
        for (RemoteObj remote : remotes) {
            if (remote.getRemoteName().equals(remoteName))
                return remote;
        }
        return null;
    }

    public boolean isRemoteOnFavs(String remoteName) {
        return getRemote(remoteName) != null;
    }

    /** Saves the remote, in place of a saved one of the same name. */
    public void addRemote(RemoteObj remoteObj) {
        RemoteObj saved = getRemote(remoteObj.getRemoteName());
        // Keeps the position: with A and B saved, a new B takes the old B's place and the count
        // stays two.
        if (saved != null)
            remotes.set(remotes.indexOf(saved), remoteObj);
        else
            remotes.add(remoteObj);
        save();
    }

    public void deleteRemote(String remoteName) {
        // With no match, remove(null) takes nothing out unless the list holds a null, and the list
        // is still rewritten.
        remotes.remove(getRemote(remoteName));
        save();
    }

    public void assignTvToRemote(String remoteName, String tvName) {
        RemoteObj remote = getRemote(remoteName);
        // A remote that is missing or not a TVButtonsRemote is left alone and nothing is written.
        // Otherwise the list's own object changes, so save writes the new TV name.
        if (remote instanceof TVButtonsRemote) {
            ((TVButtonsRemote) remote).setTvName(tvName);
            save();
        }
    }

    public void printRemotes() {
        for (RemoteObj remote : remotes) {
            OzviLogger.d("saved remote: " + remote.getRemoteName() + " (" + remote.getRemoteId() + ")");
        }
    }

    private void save() {
        JSONArray strObjs = new JSONArray();
        for (RemoteObj remote : remotes) {
            strObjs.put(gSonHelper.remoteObjToStrObj(remote));
        }
        sp.edit().putString(SAVED_REMOTES_KEY, strObjs.toString()).apply();
    }
}
