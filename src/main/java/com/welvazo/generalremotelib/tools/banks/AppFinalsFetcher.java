package com.welvazo.generalremotelib.tools.banks;

import com.welvazo.generalremotelib.GeneralRemoteCallback;

/** The app's ad unit and app ids (string resource ids), taken from the app at start. */
public class AppFinalsFetcher {
    public static final String APP_SHORT_NAME = "appShortName";
    public static int app_id;
    public static int banner_ad_unit_id;
    public static int interstitial_ad_unit_id;
    public static int reward_ad_unit_id;

    public static void fetchFinals(GeneralRemoteCallback callback) {
        app_id = callback.getAppId();
        banner_ad_unit_id = callback.getBannerId();
        interstitial_ad_unit_id = callback.getInterId();
        reward_ad_unit_id = callback.getRewardId();
        callback.setAppShortName();
    }
}
