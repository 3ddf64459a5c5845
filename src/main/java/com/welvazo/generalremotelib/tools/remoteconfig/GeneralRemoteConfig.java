/*
 * Declares the contract for a remote configuration source. A caller registers a
 * GeneralRemoteConfigObserver, calls fetchData to request values, and reads them through the typed
 * getters. The getters cover version and link strings, reward and download-range settings, two
 * storage-bucket credential sets, banner flags, and paired min/max interstitial timing and click
 * bounds.
 */
package com.welvazo.generalremotelib.tools.remoteconfig;

public interface GeneralRemoteConfig {
    /**
     * Only one observer slot is declared, so registering again presumably replaces the earlier
     * observer, though the contract does not state it.
     */
    void setGeneralRemoteObserver(GeneralRemoteConfigObserver remoteObserver);


    void fetchData();

    String diyYouTubeUrl();

    String latestVersionName();

    int membershipDialogInterval();

    double downloadRewardForPrice();

    int rewardVideoHours();

    boolean downloadRewardForExternalIr();

    boolean downloadRewardForInternalIr();

    int downloadRewardStartingRemote();

    int downloadRewardEndingRemote();

    String primaryBucketName();
    String primaryBucketRef();
    String primaryAWSSecretKey();
    String primaryAWSAccessKey();

    String secondaryBucketName();
    String secondaryBucketRef();
    String secondaryAWSSecretKey();
    String secondaryAWSAccessKey();

    boolean remoteSelectBannerActiveInternal();
    boolean remoteSelectBannerActiveExternal();

    int interIdleTimeMillisMin();
    int interIdleTimeMillisMax();

    int interSessionTimeFirstAdForceMinMillis();
    int interSessionTimeFirstAdForceMaxMillis();

    int interClicksIntervalMin();
    int interClicksIntervalMax();

    int interACSessionTimeFirstAdForceMinMillis();
    int interACSessionTimeFirstAdForceMaxMillis();

    int interACClicksIntervalMin();
    int interACClicksIntervalMax();

    String aliexpressExternalIrUrl();

}
