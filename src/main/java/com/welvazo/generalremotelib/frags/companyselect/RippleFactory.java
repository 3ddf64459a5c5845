/*
 * Shows a view as pressed, then after a 500 ms delay on its animation timeline clears that state
 * and notifies the listener given at construction. Each onRippleStart call schedules its own
 * release and notification.
 */
package com.welvazo.generalremotelib.frags.companyselect;

import android.view.View;

public class RippleFactory {
    private OnRippleCompleteListener onRippleCompleteListener;

    public RippleFactory(OnRippleCompleteListener listener) {
        onRippleCompleteListener = listener;
    }

    public void onRippleStart(View view) {
        view.setPressed(true);
        view.postOnAnimationDelayed(callUnPressedRunnable(view), 500);
    }

    private Runnable callUnPressedRunnable(final View view) {
        return new Runnable() {

            @Override
            public void run() {
                view.setPressed(false);
                onRippleCompleteListener.onRippleComplete(view);
            }
        };
    }
}
