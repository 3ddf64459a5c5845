/*
 * Declares what the fragments ask of their host: moving between the selection screens and the
 * remote screen, opening the chat and missing-remote screens, restarting the app, and reaching the
 * RemoteManager.
 */
package com.welvazo.generalremotelib.frags;

import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.valderen.remotemanager.RemoteManager;

public interface FragCallback {

    void callChatActivity();

    void onHamClick();

    void loadActualRemoteFragFromRemoteSelect(RemoteObj remoteObj);

    void openRemoteSelectFrag(String company, String type);

    void openCompanySelectFrag(String type);

    void restartApp();

    RemoteManager getManager();

    void onRequestOpenMissingRemoteActivity();

    void fragLoadComplete(String tag);
}
