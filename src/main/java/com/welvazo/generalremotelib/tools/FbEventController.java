/*
 * Builds and sends Firebase Analytics events. Every bundle builder first adds the same three flags
 * read from SharedPrefs: whether an internal IR emitter is defined, whether the external IR is
 * checked, and whether the user is premium. It then adds its own keys. logEvent sends a bundle
 * under one of the event-name constants.
 */
package com.welvazo.generalremotelib.tools;

import android.content.Context;
import android.os.Bundle;

import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FbEventController {

    /**
     * These are event names for logEvent. Analytics records the string values, not the constant
     * names, so COMPANY_CLICKED is sent as 'company_selected'.
     */
    public static final String FLAG_REMOTE_WORKS = "remote_works";
    public static final String FLAG_REMOTE_NOT_WORKS = "remote_not_works";
    public static final String INTER_AD_CLICKED = "inter_ad_clicked";
    public static final String BANNER_AD_CLICKED = "banner_ad_clicked";
    public static final String DISPLAY_REWARD_DIALOG = "display_reward_dialog";
    public static final String GOLDEN_MEMBER_PROCESS_STARTED = "golden_member_process_started";
    public static final String SILVER_MEMBER_ACTIVATED = "silver_member_activated";
    public static final String GOLDEN_MEMBER_ACTIVATED = "golden_member_activated";
    public static String REMOTE_SAVED_TO_FAV = "remote_saved_to_fav";
    public static final String MISSING_REMOTE_FORM_SENT = "missing_remote_form_sent";
    public static final String MISSING_TV_CLICKED = "missing_tv_clicked";
    public static final String MISSING_TV_FORM_SENT = "missing_tv_form_sent";
    public static final String DRAWER_REMOTE_CLICKED = "drawer_remote_clicked";
    public static final String COMPANY_CLICKED = "company_selected";
    public static String ACTUAL_REMOTE_SESSION_ENDED = "actual_remote_session_ended";
    public static final String NO_IR_MAKE_YOURSELF_VIDEO_CLICKED = "no_ir_make_yourself_video_clicked";
    public static final String NO_IR_BUY_EXTERNAL_LINK_CLICKED = "no_ir_buy_external_clicked";
    public static final String NO_IR_ACTIVITY_OPENED = "no_ir_activity_opened";

    /**
     * For events with no extra parameters; the bundle carries only the three shared flags.
     */
    public static Bundle defaultBundle() {

        Bundle bundle = new Bundle();
        insertBundleRootValues(bundle);
        return bundle;
    }

    /**
     * Reads the SharedPrefs singleton at call time, so each bundle holds the flags as they are
     * when the bundle is built.
     */
    private static void insertBundleRootValues(Bundle bundle) {

        SharedPrefs sharedPrefs = SharedPrefs.getInstance();

        bundle.putBoolean("internal_ir_defined", sharedPrefs.isInternalEmitterDefined());
        bundle.putBoolean("external_ir_activated", sharedPrefs.getExternalIRChecked());
        bundle.putBoolean("premium_user",sharedPrefs.isPremiumUser());

        OzviLogger.d("internal_ir_defined: " + sharedPrefs.isInternalEmitterDefined());
    }

    /**
     * Gets the Analytics instance for the context on each call. The bundle is sent as given, so
     * build it with one of the methods here if it should include the shared flags.
     */
    public static void logEvent(Context context, String eventName, Bundle bundle) {

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        analytics.logEvent(eventName,bundle);
    }

    /**
     * The ad name is stored under 'remote_type'.
     */
    public static Bundle adHandlerBundle(String adName) {

        Bundle bundle = new Bundle();
        insertBundleRootValues(bundle);

        bundle.putString("remote_type",adName);

        return bundle;
    }

    /**
     * Example: remote 'r1' with 12 clicks over 90 seconds gives remote_id 'r1', session_clicks 12
     * and session_seconds 90, plus the three flags.
     */
    public static Bundle actualRemoteSessionEnded(String remoteId, int buttonClicks, int seconds) {

        Bundle bundle = new Bundle();
        insertBundleRootValues(bundle);

        bundle.putString("remote_id", remoteId);
        bundle.putInt("session_clicks", buttonClicks);
        bundle.putInt("session_seconds", seconds);

        OzviLogger.d("session_seconds: " + seconds);
        OzviLogger.d("session_clicks: " + buttonClicks);

        return bundle;
    }

    /**
     * The company is stored under the key 'missing_remote_company', even though it is sent for the
     * missing-TV form.
     */
    public static Bundle missingTvFormSent(String company) {

        Bundle bundle = new Bundle();
        insertBundleRootValues(bundle);

        bundle.putString("missing_remote_company", company);

        return bundle;
    }

    public static Bundle saveFavRemoteBundle(String remoteId, String userRemoteTitle) {
        Bundle bundle = new Bundle();
        insertBundleRootValues(bundle);

        bundle.putString("remote_id", remoteId);
        bundle.putString("user_fav_remote_name", userRemoteTitle);

        return bundle;
    }

    public static Bundle companyClickedEvent(String company) {
        Bundle bundle = new Bundle();
        insertBundleRootValues(bundle);

        bundle.putString("companyName", company);

        return bundle;
    }
}
