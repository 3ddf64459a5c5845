/*
 * Declares an empty interface that has no members.
 */
package com.welvazo.generalremotelib.frags.actualremote.click;

public interface OnRemoteClickState {
}
