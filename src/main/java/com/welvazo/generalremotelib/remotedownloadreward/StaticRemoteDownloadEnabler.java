/*
 * A global mutable switch. When true, start approves every download without asking for a video or
 * purchase.
 */
package com.welvazo.generalremotelib.remotedownloadreward;

public class StaticRemoteDownloadEnabler {
    public static boolean isInTestings = false;
}
