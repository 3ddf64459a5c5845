// Stand-in for Lottie (com.airbnb.android:lottie 2.5): com.airbnb.lottie.LottieAnimationView.
// An ImageView that does not render: it checks that the animation asset exists (as the library does, failing with
// IllegalStateException) and records the animation state. From XML it reads app:lottie_fileName, app:lottie_loop
// and app:lottie_autoPlay by name.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class LottieAnimationView extends ImageView {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private boolean loop;
    private float speed = 1f;
    private float scale = 1f;
    private boolean animating;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String fileName = attrs.getAttributeValue(RES_AUTO, "lottie_fileName");
        if (fileName != null)
            setAnimation(fileName);
        loop(attrs.getAttributeBooleanValue(RES_AUTO, "lottie_loop", false));
        if (attrs.getAttributeBooleanValue(RES_AUTO, "lottie_autoPlay", false))
            playAnimation();
    }

    public void setAnimation(String assetName) {
        try {
            InputStream in = getContext().getAssets().open(assetName);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("Unable to find file " + assetName, e);
        }
        animating = false;
    }

    public void loop(boolean loop) {
        this.loop = loop;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void playAnimation() {
        animating = true;
    }

    public boolean isAnimating() {
        return animating;
    }
}
