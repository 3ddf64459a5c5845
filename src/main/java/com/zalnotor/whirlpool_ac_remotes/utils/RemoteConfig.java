/*
 * Keeps a process-wide snapshot of Firebase Remote Config values in public fields and notifies up
 * to two registered observers when the snapshot changes. Creating the singleton installs defaults
 * from an XML resource, copies them into the fields with refreshData, and starts an asynchronous
 * fetch. When that fetch succeeds, the fetched values are activated and refreshData runs again,
 * overwriting every field and notifying the observers. Callers read the fields directly, so they
 * see defaults or earlier activated values until a fetch completes. Observers can only be set
 * after the constructor has run, so the constructor's own refresh never reaches them.
 */
package com.zalnotor.whirlpool_ac_remotes.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import chat.rocket.android.helper.remoteconfig.ChatConfigObserver;

import com.crashlytics.android.Crashlytics;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.remoteconfig.GeneralRemoteConfigObserver;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.zalnotor.whirlpool_ac_remotes.R;

public class RemoteConfig {

    /**
     * Controls whether refreshData reads the eight credential and bucket strings. It is private
     * and never reassigned, so they are read on every refresh.
     */
    private static boolean fetchUnsafe = true;
    private static RemoteConfig instance;

    /**
     * These twelve fields pair one-to-one with the twelve External fields below;
     * RemoteConfigHandler returns one set or the other depending on the emitter type.
     */
    public int interIdleTimeMillisMin;
    public int interIdleTimeMillisMax;
    public int interACClicksIntervalMin;
    public int interACClicksIntervalMax;
    public int interClicksIntervalMin;
    public int interClicksIntervalMax;
    public int interSessionTimeFirstAdForceMinMillis;
    public int interSessionTimeFirstAdForceMaxMillis;
    public int interACSessionTimeFirstAdForceMinMillis;
    public int interACSessionTimeFirstAdForceMaxMillis;
    public int chatInterIdleTimeMillisMin;
    public int chatInterIdleTimeMillisMax;

    public int interIdleTimeMillisMinExternal;
    public int interIdleTimeMillisMaxExternal;
    public int interACClicksIntervalMinExternal;
    public int interACClicksIntervalMaxExternal;
    public int interClicksIntervalMinExternal;
    public int interClicksIntervalMaxExternal;
    public int interSessionTimeFirstAdForceMinMillisExternal;
    public int interSessionTimeFirstAdForceMaxMillisExternal;
    public int interACSessionTimeFirstAdForceMinMillisExternal;
    public int interACSessionTimeFirstAdForceMaxMillisExternal;
    public int chatInterIdleTimeMillisMinExternal;
    public int chatInterIdleTimeMillisMaxExternal;

    public double chatWindowMultiplyBy;

    public String aliexpressExternalIrUrl;
    public String diyYouTubeUrl;
    public String latestVersionName;
    public int rewardVideoHours;
    /**
     * Package-private, so only classes in this package, such as RemoteConfigHandler, can read
     * these strings.
     */
    String primaryAWSAccessKey;
    String primaryAWSSecretKey;
    String primaryBucketRef;
    String primaryBucketName;
    String secondaryAWSAccessKey;
    String secondaryAWSSecretKey;
    String secondaryBucketRef;
    String secondaryBucketName;

    public int downloadRewardStartingRemote;
    public int downloadRewardEndingRemote;
    public int membershipDialogInterval;
    public int privacyPolicyVersion;
    public boolean downloadRewardForInternalIr;
    public boolean downloadRewardForExternalIr;
    public double downloadRewardPrice;
    public boolean remoteSelectBannerActiveInternal;
    public boolean remoteSelectBannerActiveExternal;

    /**
     * Both observers are called at the end of every refreshData; a null observer is skipped.
     */
    public GeneralRemoteConfigObserver generalRemoteConfigObserver;
    public ChatConfigObserver chatConfigObserver;

    /**
     * The first call does more than return the instance: it configures Firebase, reads defaults
     * and starts a network fetch.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public void setGeneralObserver(GeneralRemoteConfigObserver observer) {
        generalRemoteConfigObserver = observer;
    }

    public void setChatObserver(ChatConfigObserver observer) {
        chatConfigObserver = observer;
    }

    private RemoteConfig() {
        // Built with no options, so developer mode stays off unless other code changes these
        // settings; the first branch in fetchData depends on this.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        FirebaseRemoteConfig.getInstance().setConfigSettings(configSettings);
        // Defaults must be in place before refreshData so that keys missing from the fetched
        // config read as the XML values instead of Firebase's zero or false.
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults);

        // Order matters: refreshData fills the fields synchronously, so reads right after
        // construction get usable values, and fetchData only replaces them later.
        refreshData();
        fetchData();
    }

    /**
     * The cache lifetime is in seconds. If the last successful fetch is younger than that,
     * Firebase completes from its cache without a network request.
     */
    public void fetchData() {
        // 3600 seconds is one hour, so a second call within the hour normally does not reach the
        // server.
        long cacheExpiration = 3600;
        if (FirebaseRemoteConfig.getInstance().getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        } else if (SharedPrefs.getInstance().isReFetchFBRemoteConfig() || !SharedPrefs.getInstance().getRemoteConfigFetchedFirstTime()) {
            cacheExpiration = 0;
        }

        FirebaseRemoteConfig.getInstance().fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Both listeners are attached to the same task, so a failed fetch reaches this
                // branch and the failure listener below and is reported twice.
                if (task.isSuccessful()) {
                    // Without activation, the config getters keep returning the old values, and
                    // refreshData would copy nothing new.
                    FirebaseRemoteConfig.getInstance().activateFetched();
                    // The listener was added without an executor, so this runs on the main thread
                    // and observers are notified there.
                    refreshData();


                } else {
                    Log.d("restartLogger", task.getException().toString());
                    CrashReporter.reportFabric("remote config fetch failed - " + task.getException().toString());
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                CrashReporter.reportFabric("Remote config Failed with msg: ");
                // Adds the stored crash-report string to the Crashlytics log, which is sent with a
                // later crash report.
                Crashlytics.log(SharedPrefs.getInstance().getCrashReportString());
            }
        });
    }

    /**
     * Copies every known key from the active config into the fields, then notifies the observers.
     * Each call overwrites all fields, including any whose values did not change.
     */
    private void refreshData() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

        // The cast keeps only the low 32 bits of the long: 4294967296 becomes 0, and 3000000000
        // becomes -1294967296.
        interIdleTimeMillisMin = (int) config.getLong("inter_idle_wait_time_min_millis");
        interIdleTimeMillisMax = (int) config.getLong("inter_idle_wait_time_max_millis");
        interACClicksIntervalMin = (int) config.getLong("inter_ac_clicks_interval_min");
        interACClicksIntervalMax = (int) config.getLong("inter_ac_clicks_interval_max");
        interClicksIntervalMin = (int) config.getLong("inter_clicks_interval_min");
        interClicksIntervalMax = (int) config.getLong("inter_clicks_interval_max");
        interSessionTimeFirstAdForceMinMillis = (int) config.getLong("inter_session_time_first_ad_force_min_millis");
        interSessionTimeFirstAdForceMaxMillis = (int) config.getLong("inter_session_time_first_ad_force_max_millis");
        interACSessionTimeFirstAdForceMinMillis = (int) config.getLong("inter_ac_session_time_first_ad_force_min_millis");
        interACSessionTimeFirstAdForceMaxMillis = (int) config.getLong("inter_ac_session_time_first_ad_force_max_millis");
        chatInterIdleTimeMillisMin = (int) config.getLong("chat_inter_idle_time_millis_min");
        chatInterIdleTimeMillisMax = (int) config.getLong("chat_inter_idle_time_millis_max");

        interIdleTimeMillisMinExternal = (int) config.getLong("inter_idle_wait_time_min_millis_external");
        interIdleTimeMillisMaxExternal = (int) config.getLong("inter_idle_wait_time_max_millis_external");
        interACClicksIntervalMinExternal = (int) config.getLong("inter_ac_clicks_interval_min_external");
        interACClicksIntervalMaxExternal = (int) config.getLong("inter_ac_clicks_interval_max_external");
        interClicksIntervalMinExternal = (int) config.getLong("inter_clicks_interval_min_external");
        interClicksIntervalMaxExternal = (int) config.getLong("inter_clicks_interval_max_external");
        interSessionTimeFirstAdForceMinMillisExternal = (int) config.getLong("inter_session_time_first_ad_force_min_millis_external");
        interSessionTimeFirstAdForceMaxMillisExternal = (int) config.getLong("inter_session_time_first_ad_force_max_millis_external");
        interACSessionTimeFirstAdForceMinMillisExternal = (int) config.getLong("inter_ac_session_time_first_ad_force_min_millis_external");
        interACSessionTimeFirstAdForceMaxMillisExternal = (int) config.getLong("inter_ac_session_time_first_ad_force_max_millis_external");
        chatInterIdleTimeMillisMinExternal = (int) config.getLong("chat_inter_idle_time_millis_min_external");
        chatInterIdleTimeMillisMaxExternal = (int) config.getLong("chat_inter_idle_time_millis_max_external");

        rewardVideoHours = (int) config.getLong("reward_video_hours");
        membershipDialogInterval = (int) config.getLong("membership_dialog_app_startup_interval");
        privacyPolicyVersion = (int) config.getLong("privacy_policy_version");

        chatWindowMultiplyBy = config.getDouble("chat_window_multiply_by");

        downloadRewardStartingRemote = (int) config.getLong("download_reward_starting_remote");
        downloadRewardEndingRemote = (int) config.getLong("download_reward_ending_remote");
        downloadRewardForInternalIr = config.getBoolean("download_reward_internal_ir");
        downloadRewardForExternalIr = config.getBoolean("download_reward_external_ir");
        downloadRewardPrice = config.getDouble("download_reward_price");
        remoteSelectBannerActiveInternal = config.getBoolean("remote_select_banner_active_internal");
        remoteSelectBannerActiveExternal = config.getBoolean("remote_select_banner_active_external");


        // If this flag were false, these eight fields would keep their previous values, which are
        // null before the first read.
        if (fetchUnsafe) {
            primaryAWSAccessKey = config.getString("primaryAWSAccessKey");
            primaryAWSSecretKey = config.getString("primaryAWSSecretKey");
            primaryBucketRef = config.getString("primaryBucketRef");
            primaryBucketName = config.getString("primaryBucketName");

            secondaryAWSAccessKey = config.getString("secondaryAWSAccessKey");
            secondaryAWSSecretKey = config.getString("secondaryAWSSecretKey");
            secondaryBucketRef = config.getString("secondaryBucketRef");
            secondaryBucketName = config.getString("secondaryBucketName");
        }
        aliexpressExternalIrUrl = config.getString("aliexpressExternalIrUrl");
        diyYouTubeUrl = config.getString("diyYouTubeUrl");
        latestVersionName = config.getString("latestVersionName");

        // The general observer is notified before the chat observer, and both run after every
        // field has been updated.
        if (generalRemoteConfigObserver != null) {
            generalRemoteConfigObserver.remoteConfUpdated();
        }

        if (chatConfigObserver != null) {
            chatConfigObserver.remoteConfUpdated();
        }
    }

}
