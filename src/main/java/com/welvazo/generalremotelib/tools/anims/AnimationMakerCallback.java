/*
 * Start and end notifications forwarded by AnimationMaker's listener.
 */
package com.welvazo.generalremotelib.tools.anims;

public interface AnimationMakerCallback {
    void onAnimationStart();

    void onAnimationEnd();
}
