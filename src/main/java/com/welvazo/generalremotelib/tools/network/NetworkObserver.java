/*
 * Callback that NetworkChangeReceiver invokes with each connectivity check's result.
 */
package com.welvazo.generalremotelib.tools.network;

public interface NetworkObserver {
    void hasInternet(boolean hasInternet);
}
