/*
 * Copies the app's identity and ad unit ids from Intent string extras into the shared AppParams
 * fields, but only when an appName extra is present.
 */
package chat.rocket.android.main.ui

import android.content.Intent

import ozvi.AppParams

fun unpackParams(intent: Intent) {
    intent.getStringExtra("appName")?.let {
        AppParams.app_name =  getString(intent, "appName")
        AppParams.app_id = getString(intent, "appId")
        AppParams.ad_chat_banner_unit_id = getString(intent, "adBanner")
        AppParams.ad_chat_interstitial_id =  getString(intent, "adInter")
        AppParams.ad_reward_unit_id =  getString(intent, "adReward")
    }
}

/**
 * Throws if the key is absent, so every key must come with appName.
 */
private fun getString(intent: Intent, key: String): String = intent.getStringExtra(key)!!
