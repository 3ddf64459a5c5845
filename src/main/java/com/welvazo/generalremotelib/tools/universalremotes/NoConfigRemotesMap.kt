/*
 * Holds a fixed private map pairing one package-style identifier with another, exposed read-only
 * through getNoConfigMap.
 */
package com.welvazo.generalremotelib.tools.universalremotes

private val noConfigMap = mapOf(
        Pair("com.zalnotor.universal_ac_remote_universal", "com.zalnotor.universal_ac_remote"),
        Pair("com.zalnotor.universal_tv_remote_countries", "com.zalnotor.universal_tv_remote"),
        Pair("com.zalnotor.universal_remote_countries", "com.zalnotor.universal_remote"),
        Pair("com.osfunapps.remoteforzenga", "com.osfunapps.DishTVRemote")

)

/**
 * Returns the same map instance on every call, typed as a read-only Map.
 */
fun getNoConfigMap() = noConfigMap
