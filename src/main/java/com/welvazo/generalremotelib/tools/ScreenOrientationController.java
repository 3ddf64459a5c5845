package com.welvazo.generalremotelib.tools;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * While the external (headphone-jack) IR is on, the screen follows the phone when it is turned upside down, so the
 * blaster in the jack can point at the device; otherwise the screen stays in portrait.
 */
public class ScreenOrientationController {
    private final Activity activity;
    private final OrientationEventListener listener;
    private boolean activated;

    public ScreenOrientationController(final Activity activity) {
        this.activity = activity;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) return;
                boolean upsideDown = degrees > 135 && degrees < 225;
                activity.setRequestedOrientation(upsideDown ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        };
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
        if (activated) {
            listener.enable();
        } else {
            listener.disable();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void onResume() {
        if (activated) listener.enable();
    }

    public void onPause() {
        listener.disable();
    }
}
