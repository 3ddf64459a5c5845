/*
 * Declares the preference keys, preference file name and mutable last-closed-activity value an
 * implementer must supply.
 */
package com.welvazo.generalremotelib.tools.sharedprefs

@Suppress("PROPERTY_WITHOUT_IMPLICIT_GETTER")
interface GeneralRemoteSharedPrefsWrapper {


    val isUserPremiumKey: String
    val sharedPrefsName: String
    var lastClosedActivity: String

    val appStartupCountKey: String

    val isInternalEmitterDefinedKey: String

}
