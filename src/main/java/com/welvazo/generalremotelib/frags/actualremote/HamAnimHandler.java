/*
 * Plays the hamburger icon's expand-in animation. setHamAnim stores the icon in a weak reference
 * and loads the animation, so it must run before runScaleUp. runScaleUp posts the work to the
 * icon's own message queue. The icon is made visible when the animation starts.
 */
package com.welvazo.generalremotelib.frags.actualremote;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welvazo.generalremotelib.R;

import java.lang.ref.WeakReference;

class HamAnimHandler {

    /**
     * A weak reference, so this handler does not keep the icon alive after its screen goes away.
     */
    private WeakReference<ImageView> wrHamIV;
    private Animation expandInPhaseOne;
    private Animation.AnimationListener hamExpandPhaseOneListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // The icon is shown only as the animation starts.
            wrHamIV.get().setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    private Animation hamScaleUp;
    private Animation hamScaleDown;

    void setHamAnim(Activity activity, ImageView hamIV) {
        // Both the reference and the animation must be set here before runScaleUp, which uses them
        // without a check.
        wrHamIV = new WeakReference<>(hamIV);
        expandInPhaseOne = AnimationUtils.loadAnimation(activity, R.anim.ham_expand_in_phase_one);
    }

    void runScaleDown() {
    }

    private Animation.AnimationListener getHamScaleDownListener() {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    private Animation.AnimationListener getHamScaleUpListener() {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (wrHamIV.get() != null) {
                    wrHamIV.get().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    void runScaleUp() {
        // Posting to the view puts the start on the UI thread's queue, after any pending layout
        // work.
        wrHamIV.get().post(new Runnable() {
            @Override
            public void run() {
                // The icon may have been collected between posting and running, so the post bails
                // out if the reference is now empty.
                if (wrHamIV.get() == null) return;
                expandInPhaseOne.setAnimationListener(hamExpandPhaseOneListener);
                wrHamIV.get().startAnimation(expandInPhaseOne);

            }
        });
    }
}
