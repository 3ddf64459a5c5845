// Stand-in for Lottie (com.airbnb.android:lottie 2.5): com.airbnb.lottie.LottieAnimationView.
// An ImageView that does not animate: it checks that the animation asset exists (as the library does, failing with
// IllegalStateException), shows the first layer's ellipse or rectangle with its fill as a still at the animation's
// size, and records the animation state. From XML it reads app:lottie_fileName, app:lottie_loop
// and app:lottie_autoPlay by name.
package com.airbnb.lottie;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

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
        try (InputStream in = getContext().getAssets().open(assetName)) {
            setImageDrawable(still(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (IOException e) {
            throw new IllegalStateException("Unable to find file " + assetName, e);
        }
        animating = false;
    }

    /** The first layer's first shape, an ellipse ("el") or else a rectangle, in the colour of the fill after it. */
    private static Drawable still(String json) {
        try {
            JSONObject animation = new JSONObject(json);
            JSONArray shapes = animation.getJSONArray("layers").getJSONObject(0).getJSONArray("shapes");
            boolean ellipse = "el".equals(shapes.getJSONObject(0).getString("ty"));
            ShapeDrawable still = new ShapeDrawable(ellipse ? new OvalShape() : new RectShape());
            JSONArray rgba = shapes.getJSONObject(1).getJSONObject("c").getJSONArray("k");
            still.getPaint().setColor(Color.argb((int) (rgba.getDouble(3) * 255), (int) (rgba.getDouble(0) * 255),
                    (int) (rgba.getDouble(1) * 255), (int) (rgba.getDouble(2) * 255)));
            still.setIntrinsicWidth(animation.getInt("w"));
            still.setIntrinsicHeight(animation.getInt("h"));
            return still;
        } catch (JSONException e) {
            return null; // no shape: nothing to show
        }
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

    /**
     * Only stored, unlike Lottie, which resizes the drawn animation.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Only sets the flag, so nothing moves and isAnimating stays true until setAnimation; in
     * Lottie a non-looping animation stops on its own.
     */
    public void playAnimation() {
        animating = true;
    }

    public boolean isAnimating() {
        return animating;
    }
}
