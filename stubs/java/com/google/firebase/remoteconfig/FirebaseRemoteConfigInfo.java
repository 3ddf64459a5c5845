// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, ≤16 API): com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
