/*
 * Loads an animation resource once and lets the caller set its duration, its start delay and a
 * start/end callback before handing it to a view.
 */
package com.welvazo.generalremotelib.tools.anims;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/** An animation from a resource, with its duration, delay and start / end callback. */
public class AnimationMaker {
    private final Animation animation;

    public AnimationMaker(Activity activity, int animRes) {
        animation = AnimationUtils.loadAnimation(activity, animRes);
    }

    public void setDuration(long duration) {
        animation.setDuration(duration);
    }

    public void setDelay(long delay) {
        // The delay is the start offset, counted from when the animation is started.
        animation.setStartOffset(delay);
    }

    public void setListener(final AnimationMakerCallback callback) {
        // Replaces any listener set before, and repeat events are ignored.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                callback.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                callback.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public Animation getAnimation() {
        return animation;
    }
}
