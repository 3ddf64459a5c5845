/*
 * Persists app state in one private SharedPreferences file through a lazily created singleton. The
 * file name and several key names come from the application's GeneralRemoteSharedPrefsWrapper.
 * initSharedPrefs must run before any accessor, because it reads those keys, opens sp, creates the
 * one Editor that every setter shares, creates the GSonHelper, and increments the startup counter.
 * Before that call, sp and editor are null and accessors fail. Setters flush through the shared
 * editor, some with synchronous commit and some with asynchronous apply. String-set entries are
 * always copied into a new HashSet before modification.
 */
package com.welvazo.generalremotelib.tools.sharedprefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welvazo.generalremotelib.GeneralRemoteAppWrapper;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.tools.OzviLogger;
import com.welvazo.generalremotelib.tools.banks.AppFinalsFetcher;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.sharedprefs.savedremotes.GSonHelper;

import java.util.HashSet;
import java.util.Set;

public class SharedPrefs {

    private static SharedPrefs sharedPrefs;
    private Object volumeSetOnce;

    /**
     * Returns the same instance whether or not initSharedPrefs has run, so obtaining the instance
     * does not make it usable.
     */
    public static SharedPrefs getInstance() {
        if (sharedPrefs == null)
            sharedPrefs = new SharedPrefs();
        return sharedPrefs;
    }

    private SharedPrefs() {
    }

    /**
     * Repeat calls return immediately, so the startup count rises only on the first call. The
     * order of steps matters: the keys must be read before sp is opened with spNameKey, and the
     * counter needs sp, editor and appStartUpKey.
     */
    public SharedPrefs initSharedPrefs(Application application) {
        if (spInitiated)
            return sharedPrefs;

        setValuesFromAppSP(application);
        setInstances(application);
        addToStartupCount();

        spInitiated = true;
        return sharedPrefs;
    }

    private void setValuesFromAppSP(Application application) {
        // The cast throws ClassCastException unless the Application implements
        // GeneralRemoteAppWrapper.
        appSharedPrefs = ((GeneralRemoteAppWrapper) application).getGeneralRemoteSharedPrefs();
        spNameKey = appSharedPrefs.getSharedPrefsName();
        isUserPremiumKey = appSharedPrefs.isUserPremiumKey();
        emitterDefinedKey = appSharedPrefs.isInternalEmitterDefinedKey();
        appStartUpKey = appSharedPrefs.getAppStartupCountKey();
    }

    private void setInstances(Context context) {
        sp = context.getSharedPreferences(spNameKey, Context.MODE_PRIVATE);
        // This single editor is reused by every setter, so each commit or apply also flushes any
        // pending edits made by other setters.
        editor = sp.edit();
        gSonHelper = new GSonHelper();
    }

    private void addToStartupCount() {
        // A missing key reads as 0, so the first launch stores 1, and a stored 4 becomes 5. The
        // write uses commit, so it is on disk before initSharedPrefs returns.
        int count = getAppStartupCount() + 1;
        editor.putInt(appStartUpKey, count);
        editor.commit();
    }

    public int getAppStartupCount() {
        return sp.getInt(appStartUpKey, 0);
    }

    public int getAppRestartCount() {
        return sp.getInt(RESTART_COUNT_KEY, 0);
    }


    public boolean getIRWorks() {
        return sp.getBoolean(IR_WORKS_KEY, false);
    }

    public void setIRWorks() {
        editor.putBoolean(IR_WORKS_KEY, true);
        editor.commit();
    }


    public boolean getExternalIRChecked() {
        return sp.getBoolean(EXTERNAL_IR_TOGGLED_KEY, false);
    }

    public void setExternalIRChecked(boolean value) {
        editor.putBoolean(EXTERNAL_IR_TOGGLED_KEY, value);
        editor.commit();
    }

    public boolean getVibrateMode() {
        // Unlike the other boolean getters, vibrate defaults to true when nothing has been stored.
        return sp.getBoolean(VIBRATE_KEY, true);
    }

    public void setVibrateMode(boolean vibrate) {
        editor.putBoolean(VIBRATE_KEY, vibrate);
        editor.commit();
    }

    public String getLastTV() {
        return sp.getString(CURRENT_TV_KEY, null);
    }

    public void setLastTV(String currentTV) {
        editor.putString(CURRENT_TV_KEY, currentTV);
        editor.commit();
    }


    /**
     * Stores the remote as a GSonHelper string and writes asynchronously with apply.
     */
    public void setLastRemote(RemoteObj remoteObj) {
        String strObj = gSonHelper.remoteObjToStrObj(remoteObj);
        editor.putString(LAST_REMOTE_KEY, strObj);
        OzviLogger.d("last remote set");
        editor.apply();
    }

    /**
     * Returns null when nothing is stored. If the decoded type contains "com.", the entry is
     * removed (putString with null removes the key) and null is returned, so that stale value is
     * discarded once.
     */
    public RemoteObj getLastRemote() {
        String stringObj = sp.getString(LAST_REMOTE_KEY, null);
        if (stringObj == null) return null;

        CrashReporter.reportFabric("last remote is not null");
        CrashReporter.reportFabric("remote from shared prefs: " + stringObj);

        RemoteObj remoteObj = gSonHelper.stringObjToRemoteObj(stringObj);
        if (remoteObj.getType().contains("com.")) {
            CrashReporter.reportFabric("seems like remote object contains old package name (com.something). Removing it!  ");
            editor.putString(LAST_REMOTE_KEY, null).apply();
            return null;
        }
        return remoteObj;
    }


    /**
     * The flag is only ever set to true here, and only clearSharedPrefs removes it.
     */
    public void setDownloadRemotesOnceCompleted() {
        editor.putBoolean(DOWNLOAD_REMOTES_ONCE_COMPLETED, true);
        editor.apply();
    }

    public boolean getDownloadRemotesOnceCompleted() {
        return sp.getBoolean(DOWNLOAD_REMOTES_ONCE_COMPLETED, false);
    }


    public void setVolumeSetOnce(boolean value) {
        editor.putBoolean(VOL_SET_ONCE, value);
        editor.commit();
    }

    public boolean getVolumeSetOnce() {
        return sp.getBoolean(VOL_SET_ONCE, false);
    }




    public void setReFetchFBRemoteConfig(boolean refetch) {
        editor.putBoolean(IS_FETCH_REMOTE_CONFIG, refetch);
        editor.apply();
    }

    public boolean isReFetchFBRemoteConfig() {
        // Defaults to false, so no refetch is requested until setReFetchFBRemoteConfig(true) is
        // called.
        boolean fetchNow = sp.getBoolean(IS_FETCH_REMOTE_CONFIG, false);
        Log.d("restartLogger", "fetch now: " + fetchNow);
        return fetchNow;
    }


    public void setRemoteConfigFetchedFirstTime(boolean fetched) {
        editor.putBoolean(IS_FETCH_REMOTE_CONFIG_FIRST_TIME, fetched).apply();
    }

    public boolean getRemoteConfigFetchedFirstTime() {
        boolean fetchNow = sp.getBoolean(IS_FETCH_REMOTE_CONFIG_FIRST_TIME, false);
        Log.d("restartLogger", "fetch now: " + fetchNow);
        return fetchNow;
    }



    /**
     * Removes every key in this file, including the startup count, premium flag and reward end
     * time, and the removal lands asynchronously.
     */
    public void clearSharedPrefs() {
        CrashReporter.reportFabric("shared prefs cleared");
        editor.clear();
        editor.apply();
    }

    public void addToRestartedCount() {
        // Works like the startup counter: a missing key counts as 0 and commit writes
        // synchronously.
        int count = getAppRestartCount() + 1;
        editor.putInt(RESTART_COUNT_KEY, count);
        editor.commit();
    }


    public void addFilePath(String filePath) {
        editor.putString(FILE_PATH, filePath);
        editor.apply();
    }

    public String getFilePath() {
        // Returns an empty string rather than null when no path has been saved.
        return sp.getString(FILE_PATH, "");
    }

    public void setLastCategory(String lastCategory) {
        editor.putString(LAST_CATEGORY_KEY, lastCategory);
        editor.apply();
    }

    public String getLastCategory() {
        return sp.getString(LAST_CATEGORY_KEY, null);
    }

    public void setLastCompany(String lastCompany) {
        editor.putString(LAST_COMPANY_KEY, lastCompany);
        editor.apply();
    }

    public String getLastCompany() {
        return sp.getString(LAST_COMPANY_KEY, null);
    }

    public void setAppShortName(String appShortName) {
        // The key comes from AppFinalsFetcher rather than the local key list.
        editor.putString(AppFinalsFetcher.APP_SHORT_NAME, appShortName);
        editor.apply();
    }


    public String getAppShortName() {
        return sp.getString(AppFinalsFetcher.APP_SHORT_NAME, "");
    }


    public void setEmitterDefined(boolean value) {
        // The key name is supplied by the app wrapper, so different apps can store this flag under
        // different keys.
        editor.putBoolean(emitterDefinedKey, value);
        editor.apply();
    }


    public boolean isInternalEmitterDefined() {
        return sp.getBoolean(emitterDefinedKey, false);
    }


    public void addCrashReport(String crashReport) {
        String crashSoFar = getCrashReportString();
        // Entries are joined with "#", so the first report is stored as "#report". On overflow,
        // the number of leading characters dropped equals the new report's length, not the added
        // text's length. For example, 9995 stored characters plus a 10-character report give
        // 10006, and cutting 10 leaves 9996.
        crashSoFar = crashSoFar + "#"+ crashReport;
        // keep the stored report from growing past the threshold
        if(crashSoFar.length() > MAX_CRASH_REPORTER_THRESHOLD_CHARS)
            crashSoFar = crashSoFar.substring(crashReport.length());

        editor.putString(CRASH_REPORT_KEY, crashSoFar).apply();
    }


    public String getCrashReportString() {
        return sp.getString(CRASH_REPORT_KEY, "");
    }



    public void setUserRewarded(int hoursToReward) {
        // The arithmetic uses long values so the hours-to-milliseconds conversion cannot overflow
        // an int. For example, 2 hours stores now + 7,200,000 ms, and 0 hours stores now, which
        // ends any reward.
        editor.putLong(TIME_IN_MILLIS_TO_ALLOW_ADS, System.currentTimeMillis() + (hoursToReward * 60L * 60L * 1000L));
        editor.apply();
    }

    public boolean isUserRewarded() {
        long rewardTimeEnd = sp.getLong(TIME_IN_MILLIS_TO_ALLOW_ADS, 0L);
        // True only while the stored end time is still in the future. A missing key reads as 0, so
        // it returns false.
        return rewardTimeEnd - System.currentTimeMillis() > 0L;
    }

    /**
     * Premium users get a reward end time 100000 hours ahead, which is 360,000,000,000 ms.
     * Revoking premium sets the end time to now, which also cancels any reward-video time still
     * running.
     */
    public void setPremiumUser(boolean isPremium) {
        editor.putBoolean(isUserPremiumKey, isPremium);
        editor.apply();
        if (isPremium) {
            OzviLogger.d("premium user whoooooooo");
            setUserRewarded(100000);
        } else
            setUserRewarded(0);
    }


    public boolean isPremiumUser() {
        return sp.getBoolean(isUserPremiumKey, false);
    }


    /**
     * A missing set means no remote has been recorded, so the method returns false.
     */
    public boolean isRemoteDownloaded(String remoteName) {
        Set<String> downloadedRemotesNames = sp.getStringSet(DOWNLOADED_REMOTES_LIST, null);
        if (downloadedRemotesNames == null)
            return false;
        if (downloadedRemotesNames.contains(remoteName))
            return true;
        else
            return false;
    }

    public Set<String> getDownloadedRemotes() {
        // Returns a copy, so callers can modify the result without touching the set instance owned
        // by SharedPreferences. The copy is empty if the key is missing.
        return new HashSet<>(sp.getStringSet(DOWNLOADED_REMOTES_LIST, new HashSet<String>()));
    }

    public void setRemoteDownloaded(String remoteName) {
        Set<String> downloadedRemotesNames = sp.getStringSet(DOWNLOADED_REMOTES_LIST, null);
        // SharedPreferences forbids modifying the set it returns, so the method works on a fresh
        // copy. A name that is already present causes no write.
        if (downloadedRemotesNames == null)
            downloadedRemotesNames = new HashSet<>();
        else
            downloadedRemotesNames = new HashSet<>(downloadedRemotesNames);
        if (!downloadedRemotesNames.contains(remoteName)) {
            downloadedRemotesNames.add(remoteName);
            editor.putStringSet(DOWNLOADED_REMOTES_LIST, downloadedRemotesNames).apply();
        }
    }

    public void setLastClosedActivity(String activityName) {
        // Delegates to the app wrapper, so this value is not stored in this file.
        appSharedPrefs.setLastClosedActivity(activityName);
    }

    public int getSessionRestarts() {
        return sp.getInt(KEY_SESSION_RESTARTS, 0);
    }

    public void setSessionRestarts(int sessionRestarts) {
        editor.putInt(KEY_SESSION_RESTARTS, sessionRestarts).apply();
    }

    public void setSeenChatAnnouncement(boolean seen) {
        editor.putBoolean(KEY_SEEN_CHAT, seen).apply();
    }

    public boolean isSeenChatAnnouncement() {
        return sp.getBoolean(KEY_SEEN_CHAT, false);
    }

    public void setRemoteNotDownloaded(String remoteNameAndId) {
        Set<String> downloadedRemotesNames = sp.getStringSet(DOWNLOADED_REMOTES_LIST, null);
        // Does nothing when the list is missing or does not contain the name. Otherwise it copies
        // the set before removing the name, for the same reason as setRemoteDownloaded.
        if (downloadedRemotesNames == null)
            return;

        if (downloadedRemotesNames.contains(remoteNameAndId)) {
            downloadedRemotesNames = new HashSet<>(downloadedRemotesNames);
            downloadedRemotesNames.remove(remoteNameAndId);
            editor.putStringSet(DOWNLOADED_REMOTES_LIST, downloadedRemotesNames).apply();
        }
    }

    /**
     * Looks the id up in the reward-video list, which is separate from the downloaded list.
     */
    public boolean isRemoteDownloadVideoRewarded(String remoteNameAndId) {
        Set<String> rewardedWatchedRemotes = sp.getStringSet(REWARD_VIDEO_WATCHED_REMOTES_LIST, null);
        if (rewardedWatchedRemotes == null)
            return false;
        if (rewardedWatchedRemotes.contains(remoteNameAndId))
            return true;
        else
            return false;

    }

    public int getRemoteDownloadVideoWatchedCount() {
        // Counts unique ids, because adding an id that is already present never grows the set.
        Set<String> rewardedWatchedRemotes = sp.getStringSet(REWARD_VIDEO_WATCHED_REMOTES_LIST, null);
        if (rewardedWatchedRemotes != null)
            return rewardedWatchedRemotes.size();
        return 0;
    }

    public int getRemoteDownloadedCount() {
        Set<String> downloadedRemotesNames = sp.getStringSet(DOWNLOADED_REMOTES_LIST, null);
        if (downloadedRemotesNames != null)
            return downloadedRemotesNames.size();
        return 0;
    }

    public void setRemoteDownloadVideoRewarded(String uniqueRemoteStringId) {
        // Follows the same copy-then-add pattern as setRemoteDownloaded: a null set starts empty,
        // and a duplicate id skips the write.
        Set<String> rewardedWatchedRemotes = sp.getStringSet(REWARD_VIDEO_WATCHED_REMOTES_LIST, null);
        if (rewardedWatchedRemotes == null)
            rewardedWatchedRemotes = new HashSet<>();
        else
            rewardedWatchedRemotes = new HashSet<>(rewardedWatchedRemotes);
        if (!rewardedWatchedRemotes.contains(uniqueRemoteStringId)) {
            rewardedWatchedRemotes.add(uniqueRemoteStringId);
            editor.putStringSet(REWARD_VIDEO_WATCHED_REMOTES_LIST, rewardedWatchedRemotes).apply();
        }
    }

    public void setPrivacyPolicyConsented(boolean consent) {
        editor.putBoolean(KEY_PRIVACY_POLICY_CONSENT, consent).apply();
    }

    public boolean isConsentToPrivacyPolicy() {
        return sp.getBoolean(KEY_PRIVACY_POLICY_CONSENT, false);
    }




    /**
     * Set only after initSharedPrefs completes, and checked there so the setup runs once per
     * instance.
     */
    private boolean spInitiated;
    private SharedPreferences.Editor editor;
    private String appStartUpKey;
    private String emitterDefinedKey;
    private int appShortName;
    private GSonHelper gSonHelper;
    /**
     * Static, unlike the other handles, but it is assigned only in setInstances.
     */
    private static SharedPreferences sp;
    private GeneralRemoteSharedPrefsWrapper appSharedPrefs;
    private String spNameKey;
    private String isUserPremiumKey;
    /**
     * These stored key strings identify data already on the device, so renaming a value makes the
     * data saved under the old key unreachable.
     */
    private static final String IR_WORKS_KEY = "irWorks",
            EXTERNAL_IR_TOGGLED_KEY = "setExternalIRChecked",
            VIBRATE_KEY = "vibrate",
            CURRENT_TV_KEY = "currentTV",
            RESTART_COUNT_KEY = "restartedCount",
            ON_INTERNAL_VOL = "isOnInternalVol",
            VOL_SET_ONCE = "volSetOnce",
            DOWNLOADED_REMOTES_LIST = "downloadedRemotesList",
            REWARD_VIDEO_WATCHED_REMOTES_LIST = "rewardVideoWatchedRemotesList",
            REVIVE_MANAGER = "reviveManager",
            LAST_REMOTE_KEY = "lastRemote",
            DOWNLOAD_REMOTES_ONCE_COMPLETED = "downloadRemotesOnceComp",
            IS_FETCH_REMOTE_CONFIG = "fetchRemoteConfig",
            IS_FETCH_REMOTE_CONFIG_FIRST_TIME = "fetchRemoteConfigFirstTime",
            LAST_CATEGORY_KEY = "lastCategory",
            LAST_COMPANY_KEY = "lastCompany",
            TIME_IN_MILLIS_TO_ALLOW_ADS = "rewardTimeToAllowAds",
            CRASH_REPORT_KEY = "crashReportKey",
            KEY_SESSION_RESTARTS = "restartsInSession",
            KEY_SEEN_CHAT = "seenChat",
            KEY_PRIVACY_POLICY_CONSENT = "isPrivacyPolicyConsent";
    /**
     * Key used by addFilePath and getFilePath.
     */
    public static String FILE_PATH = "filePath";



    /**
     * Length limit in characters that addCrashReport checks after appending a new entry.
     */
    private static final int MAX_CRASH_REPORTER_THRESHOLD_CHARS = 10000;
}
