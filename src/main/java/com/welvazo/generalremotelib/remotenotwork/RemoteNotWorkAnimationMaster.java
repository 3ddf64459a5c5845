/*
 * Drives a two-step scale animation on the three text views of a RemoteNotWorkDialog, fetching
 * them through the dialog's getters on every use rather than holding them. minimizeAll shrinks all
 * three views. The shrink on the info view carries a listener that, when it ends, starts grow
 * animations on all three. The grow on the info view carries a second listener that swaps in new
 * texts as it starts. Four AnimationMaker objects are built so that exactly one shrink and one
 * grow carry a listener.
 */
package com.welvazo.generalremotelib.remotenotwork;

import android.app.Activity;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.anims.AnimationMaker;
import com.welvazo.generalremotelib.tools.anims.AnimationMakerCallback;

class RemoteNotWorkAnimationMaster {


    private Activity activity;
    private RemoteNotWorkDialog remoteNotWorkDialog;

    private AnimationMaker scaleUpAnimation, scaleDownAnimation, scaleDownListenerAnimation, scaleUpListenerAnimation;

    /**
     * setInstances must run first, because setAnimations dereferences the four AnimationMaker
     * fields, which stay null until setInstances assigns them.
     */
    RemoteNotWorkAnimationMaster(Activity activity, RemoteNotWorkDialog remoteNotWorkDialog) {
        setInstances(activity, remoteNotWorkDialog);
        setAnimations();
    }

    private void setAnimations() {
        // scaleUpAnimation gets 500 for both duration and delay, while scaleUpListenerAnimation
        // gets neither here and keeps whatever AnimationMaker sets by default.
        scaleUpAnimation.setDuration(500);
        scaleUpAnimation.setDelay(500L);

        scaleDownAnimation.setDuration(500);
        scaleDownListenerAnimation.setDuration(500);

        scaleDownListenerAnimation.setListener(getOnScaleDownListener());
        scaleUpListenerAnimation.setListener(getOnScaleUpListener());
    }

    private void setInstances(Activity activity, RemoteNotWorkDialog remoteNotWorkDialog) {
        this.activity = activity;
        this.remoteNotWorkDialog = remoteNotWorkDialog;

        scaleUpAnimation = new AnimationMaker(this.activity, R.anim.scale_up_arrows);
        scaleDownAnimation = new AnimationMaker(this.activity, R.anim.scale_down);
        scaleDownListenerAnimation = new AnimationMaker(this.activity, R.anim.scale_down);
        scaleUpListenerAnimation = new AnimationMaker(this.activity, R.anim.scale_up_arrows);
    }

    void minimizeAll() {
        // The work and no-work views share one scaleDownAnimation object, and only the info view's
        // animation has the listener, so the grow step starts once rather than once per view.
        remoteNotWorkDialog.getWorkTV().startAnimation(scaleDownAnimation.getAnimation());
        remoteNotWorkDialog.getNoWorkTV().startAnimation(scaleDownAnimation.getAnimation());
        remoteNotWorkDialog.getInfoTV().startAnimation(scaleDownListenerAnimation.getAnimation());
    }

    private AnimationMakerCallback getOnScaleDownListener() {
        return new AnimationMakerCallback() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                remoteNotWorkDialog.getNoWorkTV().startAnimation(scaleUpAnimation.getAnimation());
                remoteNotWorkDialog.getInfoTV().startAnimation(scaleUpListenerAnimation.getAnimation());
                remoteNotWorkDialog.getWorkTV().startAnimation(scaleUpAnimation.getAnimation());
            }
        };
    }

    private AnimationMakerCallback getOnScaleUpListener() {
        return new AnimationMakerCallback() {
            @Override
            public void onAnimationStart() {
                // The texts change as the grow begins, so the views return already showing the new
                // wording; the dialog's no-work click handler later compares the info text to
                // choose its branch.
                remoteNotWorkDialog.getInfoTV().setText(activity.getString(R.string.phone_not_work_ask_again));
                remoteNotWorkDialog.getNoWorkTV().setText(activity.getString(R.string.phone_not_work_still_no_go));
                remoteNotWorkDialog.getWorkTV().setText(activity.getString(R.string.phone_not_work_go));
            }

            @Override
            public void onAnimationEnd() {

            }
        };
    }
}
