/*
 * Single-method callback interface passed to GeneralRemoteConfig.setGeneralRemoteObserver and
 * invoked as remoteConfUpdated.
 */
package com.welvazo.generalremotelib.tools.remoteconfig;

public interface GeneralRemoteConfigObserver {
    void remoteConfUpdated();
}
