/*
 * Adapts the RemoteConfig singleton to the configuration interfaces of the general remote library
 * and the chat module, so those modules read settings without touching Firebase. Each getter calls
 * RemoteConfig.getInstance() on every call and returns the live field, so values follow the latest
 * refreshData. Twelve ad-timing getters choose between a plain field and its External counterpart.
 * The choice depends on whether an internal emitter was recorded in SharedPrefs when this handler
 * was created. The remaining getters, fetchData and the two observer setters pass straight through
 * to RemoteConfig.
 */
package com.zalnotor.whirlpool_ac_remotes.utils;

import chat.rocket.android.helper.remoteconfig.ChatConfigObserver;
import chat.rocket.android.helper.remoteconfig.ChatRemoteConfig;

import com.welvazo.generalremotelib.tools.remoteconfig.GeneralRemoteConfig;
import com.welvazo.generalremotelib.tools.remoteconfig.GeneralRemoteConfigObserver;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;

public class RemoteConfigHandler implements GeneralRemoteConfig, ChatRemoteConfig {

    private static RemoteConfigHandler instance;
    /**
     * Read once in the constructor. If the emitter setting changes later, this handler keeps using
     * the old value for as long as the process lives.
     */
    private final boolean isInternalIr;

    private RemoteConfigHandler() {
        isInternalIr = SharedPrefs.getInstance().isInternalEmitterDefined();
    }


    /**
     * Creating the handler only reads SharedPrefs; RemoteConfig is created on the first getter or
     * pass-through call.
     */
    public static RemoteConfigHandler getInstance() {
        if (instance == null) {
            instance = new RemoteConfigHandler();
        }
        return instance;
    }

    @Override
    public int membershipDialogInterval() {
        // The first call to any of these methods creates RemoteConfig, so the value returned then
        // comes from defaults or previously activated config, not from a fresh fetch.
        return RemoteConfig.getInstance().membershipDialogInterval;
    }

    @Override
    public int latestPrivacyPolicyVersion() {
        return RemoteConfig.getInstance().privacyPolicyVersion;
    }

    @Override
    public String latestVersionName() {
        return RemoteConfig.getInstance().latestVersionName;
    }

    @Override
    public int rewardVideoHours() {
        return RemoteConfig.getInstance().rewardVideoHours;
    }

    @Override
    public String primaryAWSAccessKey() {
        // This reads RemoteConfig's package-private field directly, so this class has to stay in
        // the same package.
        return RemoteConfig.getInstance().primaryAWSAccessKey;
    }

    @Override
    public String primaryAWSSecretKey() {
        return RemoteConfig.getInstance().primaryAWSSecretKey;
    }

    @Override
    public String secondaryAWSAccessKey() {
        return RemoteConfig.getInstance().secondaryAWSAccessKey;
    }

    @Override
    public String secondaryAWSSecretKey() {
        return RemoteConfig.getInstance().secondaryAWSSecretKey;
    }

    @Override
    public String primaryBucketRef() {
        return RemoteConfig.getInstance().primaryBucketRef;
    }

    @Override
    public String secondaryBucketRef() {
        return RemoteConfig.getInstance().secondaryBucketRef;
    }

    @Override
    public String primaryBucketName() {
        return RemoteConfig.getInstance().primaryBucketName;
    }

    @Override
    public String secondaryBucketName() {
        return RemoteConfig.getInstance().secondaryBucketName;
    }

    @Override
    public void fetchData() {
        // Follows the same cache rules as RemoteConfig.fetchData: one hour, or 0 when a refetch or
        // first fetch is flagged.
        RemoteConfig.getInstance().fetchData();
    }

    @Override
    public double chatWindowMultiplyBy() {
        return RemoteConfig.getInstance().chatWindowMultiplyBy;
    }

    @Override
    public int interIdleTimeMillisMin() {
        // Example: with an internal emitter recorded at construction, this returns
        // inter_idle_wait_time_min_millis; otherwise it returns
        // inter_idle_wait_time_min_millis_external. The other eleven paired getters follow the
        // same pattern.
        if (isInternalIr) {
            return RemoteConfig.getInstance().interIdleTimeMillisMin;
        } else {
            return RemoteConfig.getInstance().interIdleTimeMillisMinExternal;
        }
    }

    @Override
    public int interIdleTimeMillisMax() {
        if (isInternalIr) {
            return RemoteConfig.getInstance().interIdleTimeMillisMax;
        } else {
            return RemoteConfig.getInstance().interIdleTimeMillisMaxExternal;
        }
    }

    @Override
    public int interACSessionTimeFirstAdForceMinMillis() {
        if (isInternalIr) {
            return RemoteConfig.getInstance().interACSessionTimeFirstAdForceMinMillis;
        } else {
            return RemoteConfig.getInstance().interACSessionTimeFirstAdForceMinMillisExternal;
        }
    }

    @Override
    public int interACSessionTimeFirstAdForceMaxMillis() {
        if (isInternalIr) {
            return RemoteConfig.getInstance().interACSessionTimeFirstAdForceMaxMillis;
        } else {
            return RemoteConfig.getInstance().interACSessionTimeFirstAdForceMaxMillisExternal;
        }
    }

    @Override
    public int interACClicksIntervalMin() {
        if (isInternalIr) {
            return RemoteConfig.getInstance().interACClicksIntervalMin;
        } else {
            return RemoteConfig.getInstance().interACClicksIntervalMinExternal;
        }
    }

    @Override
    public int interACClicksIntervalMax() {
        if (isInternalIr) {
            return RemoteConfig.getInstance().interACClicksIntervalMax;
        } else {
            return RemoteConfig.getInstance().interACClicksIntervalMaxExternal;
        }
    }

    @Override
    public int interSessionTimeFirstAdForceMinMillis() {
        if (isInternalIr) {
            return RemoteConfig.getInstance().interSessionTimeFirstAdForceMinMillis;
        } else {
            return RemoteConfig.getInstance().interSessionTimeFirstAdForceMinMillisExternal;
        }
    }

    @Override
    public int interSessionTimeFirstAdForceMaxMillis() {
        if (isInternalIr) {
            return RemoteConfig.getInstance().interSessionTimeFirstAdForceMaxMillis;
        } else {
            return RemoteConfig.getInstance().interSessionTimeFirstAdForceMaxMillisExternal;
        }
    }

    @Override
    public int chatInterIdleTimeMillisMin() {
        if (isInternalIr) {
            return RemoteConfig.getInstance().chatInterIdleTimeMillisMin;
        } else {
            return RemoteConfig.getInstance().chatInterIdleTimeMillisMinExternal;
        }
    }

    @Override
    public int chatInterIdleTimeMillisMax() {
        if (isInternalIr) {
            return RemoteConfig.getInstance().chatInterIdleTimeMillisMax;
        } else {
            return RemoteConfig.getInstance().chatInterIdleTimeMillisMaxExternal;
        }
    }

    @Override
    public int interClicksIntervalMin() {
        if (isInternalIr) {
            return RemoteConfig.getInstance().interClicksIntervalMin;
        } else {
            return RemoteConfig.getInstance().interClicksIntervalMinExternal;
        }
    }

    @Override
    public int interClicksIntervalMax() {
        if (isInternalIr) {
            return RemoteConfig.getInstance().interClicksIntervalMax;
        } else {
            return RemoteConfig.getInstance().interClicksIntervalMaxExternal;
        }
    }

    @Override
    public int downloadRewardStartingRemote() {
        // Unlike the ad-timing getters, the download-reward and banner getters ignore
        // isInternalIr. Their internal and external variants are returned as separate values
        // instead.
        return RemoteConfig.getInstance().downloadRewardStartingRemote;
    }

    @Override
    public int downloadRewardEndingRemote() {
        return RemoteConfig.getInstance().downloadRewardEndingRemote;
    }

    @Override
    public boolean downloadRewardForInternalIr() {
        return RemoteConfig.getInstance().downloadRewardForInternalIr;
    }

    @Override
    public boolean downloadRewardForExternalIr() {
        return RemoteConfig.getInstance().downloadRewardForExternalIr;
    }

    @Override
    public double downloadRewardForPrice() {
        // The interface method name differs from the field it returns: downloadRewardForPrice
        // returns downloadRewardPrice.
        return RemoteConfig.getInstance().downloadRewardPrice;
    }

    @Override
    public boolean remoteSelectBannerActiveInternal() {
        return RemoteConfig.getInstance().remoteSelectBannerActiveInternal;
    }

    @Override
    public boolean remoteSelectBannerActiveExternal() {
        return RemoteConfig.getInstance().remoteSelectBannerActiveExternal;
    }

    @Override
    public String aliexpressExternalIrUrl() {
        return RemoteConfig.getInstance().aliexpressExternalIrUrl;
    }

    @Override
    public String diyYouTubeUrl() {
        return RemoteConfig.getInstance().diyYouTubeUrl;
    }

    @Override
    public void setGeneralRemoteObserver(GeneralRemoteConfigObserver observer) {
        // RemoteConfig keeps a single observer of each kind, so a second call replaces the first
        // and only the latest one is notified.
        RemoteConfig.getInstance().setGeneralObserver(observer);
    }

    @Override
    public void setChatObserver(ChatConfigObserver observer) {
        // Replaces any earlier chat observer in the same way.
        RemoteConfig.getInstance().setChatObserver(observer);
    }
}
