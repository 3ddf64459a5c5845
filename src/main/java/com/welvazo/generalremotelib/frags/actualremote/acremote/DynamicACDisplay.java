/*
 * Builds and updates an air-conditioner status panel laid over a rectangle of the remote image.
 * The panel shows the temperature, a mode icon in one of three slots, a fan-power icon, a spinning
 * fan and a short IR-send blink. buildDisplay inflates a layout, and setViews starts two
 * asynchronous steps: the Picasso load of the spinning fan and the first layout pass that creates
 * the degree text view. Each step sets its ready flag and calls checkDisplayReady, which paints
 * the values from the remote object and fires onDisplayReady once both flags are true.
 * setRemoteParams must be called before that point, because the mode names and maximum fan power
 * are read there.
 */
package com.welvazo.generalremotelib.frags.actualremote.acremote;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.remotes.types.ACRemoteObj;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.views.Digital7TextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class DynamicACDisplay {
    private static final long IR_SIGNAL_BLINK_TIME_MILLIS = 200;
    private static final long DEFAULT_SPIN_SPEED_MILLIS = 1250;
    /**
     * Aspect-ratio threshold for choosing the layout: when one side is shorter than 65% of the
     * other, the vertical or horizontal layout is used.
     */
    private static final float RATIO_MAX_VALUE = (float) 0.65;
    /**
     * The panel is enlarged by 2% of each side of the target rectangle.
     */
    private static final float AC_DISPLAY_PADDING_PERCENT = 0.02f;


    private String degreesType;
    private ImageView degreesSignIV;
    private Digital7TextView degreesTv;
    private ImageView fanIv;
    private ImageView signalIV;
    private ImageView spinningFanIV;
    private ImageView modeSlot1Iv;
    private ImageView modeSlot2Iv;
    private ImageView modeSlot3Iv;
    private Animation rotationAnim;
    private boolean fanStarted;
    /**
     * Holds the spin duration chosen by setFanImg before rotationAnim exists; initSpinningFanImg
     * applies it when the animation is created.
     */
    private long currentSpinSpeed = DEFAULT_SPIN_SPEED_MILLIS;
    /**
     * This flag and degreesTVReady are the two conditions checkDisplayReady waits on before
     * painting.
     */
    private boolean spinningImgReady;
    private boolean degreesTVReady;
    private int maxFanPower;
    private String[] remoteModesNames;

    private final int spinningFanIVRes;
    private final int acSetNum;
    private final HashMap<String, Integer> modesBank;
    private final int[] fanBank;

    private final Context context;
    private final ACRemoteObj acRemoteObj;
    private final View acRemoteLayout;
    private final DynamicACDisplayCallback dynamicACDisplayCallback;

    public DynamicACDisplay(View acRemoteLayout, ACRemoteObj remoteObj,
                            Context context, DynamicACDisplayCallback dynamicACDisplayCallback) {
        this.acSetNum = remoteObj.getRemoteIdx();
        this.context = context;
        this.acRemoteObj = remoteObj;
        this.modesBank = ACBank.getModesResBank(context, this.acSetNum);
        this.fanBank = ACBank.getFansBank(context);
        this.spinningFanIVRes = ACBank.getFanIVRes(acSetNum, context);
        this.acRemoteLayout = acRemoteLayout;
        this.dynamicACDisplayCallback = dynamicACDisplayCallback;

    }


    public void buildDisplay(Rect displayRect) {
        View rootView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // For example, a 500 x 300 rectangle yields a 510 x 306 panel.
        int width = (int) (displayRect.width() + (AC_DISPLAY_PADDING_PERCENT * displayRect.width()));
        int height = (int) (displayRect.height() + (AC_DISPLAY_PADDING_PERCENT * displayRect.height()));

        // The vertical layout is chosen when width/height < 0.65 (300 x 600 gives 0.5). The
        // horizontal layout is chosen when height/width < 0.65 (600 x 300). The square layout is
        // used otherwise (400 x 400).
        if (shouldUseVerticalACDisplay(displayRect.width(), displayRect.height()))
            rootView = inflater.inflate(R.layout.ac_display_layout_vertical, null);
        else if (shouldUseHorizontalACDisplay(displayRect.width(), displayRect.height()))
            rootView = inflater.inflate(R.layout.ac_display_layout_horizontal, null);
        else
            rootView = inflater.inflate(R.layout.ac_display_layout_square, null);

        setViews(rootView);
        FrameLayout acLayoutContainer = acRemoteLayout.findViewById(R.id.ac_layout_container);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        // Shifting the top-left corner by half the added size keeps the enlarged panel centred on
        // the rectangle; for 500 x 300 the margins are left - 5 and top - 3.
        layoutParams.setMargins(displayRect.left - (width - displayRect.width()) / 2, displayRect.top - (height - displayRect.height()) / 2, 0, 0);
        acLayoutContainer.setLayoutParams(layoutParams);
        // Clearing the container first makes a rebuild replace the old panel instead of stacking a
        // second one on top.
        acLayoutContainer.removeAllViews();
        acLayoutContainer.addView(rootView);
        acLayoutContainer.requestLayout();
    }


    /**
     * Shows the signal icon, then hides it again 200 ms later through a Handler on the calling
     * thread's looper.
     */
    public void blinkSendIRSignalView() {
        signalIV.setVisibility(View.VISIBLE);
        signalIV.invalidate();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (signalIV == null) return; // the display was destroyed
                signalIV.setVisibility(View.GONE);
                signalIV.invalidate();
            }
        }, IR_SIGNAL_BLINK_TIME_MILLIS);
    }

    private void setViews(View rootView) {
        FrameLayout degreeContainer = rootView.findViewById(R.id.ac_degree_container);
        degreesSignIV = rootView.findViewById(R.id.degrees_iv);
        modeSlot1Iv = rootView.findViewById(R.id.mode_slot1_iv);
        modeSlot2Iv = rootView.findViewById(R.id.mode_slot2_iv);
        modeSlot3Iv = rootView.findViewById(R.id.mode_slot3_iv);
        fanIv = rootView.findViewById(R.id.fan_iv);
        signalIV = rootView.findViewById(R.id.signal_iv);

        spinningFanIV = rootView.findViewById(R.id.spinning_fan_iv);

        // The fan image load reports readiness through initSpinningFanImg. onError does nothing,
        // so after a failed load spinningImgReady stays false and onDisplayReady is not fired.
        Picasso.with(context).load(spinningFanIVRes).into(spinningFanIV, new Callback() {
            @Override
            public void onSuccess() {
                initSpinningFanImg();
            }

            @Override
            public void onError() {
            }
        });
        makeDegreesTV(degreeContainer);
    }

    /**
     * Resets both ready flags, stops the spin animation and drops the view references, so delayed
     * callbacks such as the signal blink can detect the teardown.
     */
    public void onDestroy() {
        Log.d("DynamicACDisplay", "onDestroy: called!");
        degreesTVReady = false;
        spinningImgReady = false;
        if (rotationAnim != null)
            rotationAnim.cancel();
        degreesTv = null;
        degreesSignIV = null;
        fanIv = null;
        signalIV = null;
        spinningFanIV = null;
        modeSlot1Iv = null;
        modeSlot2Iv = null;
        modeSlot3Iv = null;
        rotationAnim = null;
    }

    private void makeDegreesTV(final FrameLayout degreeContainer) {

        // The container has no measured size until layout, so creating the text view waits for the
        // first global layout pass.
        degreeContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener makes this block run only once; API levels below
                        // Jelly Bean only offer the older method name.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                            degreeContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        else
                            degreeContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int degreeContainerWidth = degreeContainer.getMeasuredWidth(); // get width
                        int degreeContainerHeight = degreeContainer.getMeasuredHeight(); // get height

                        degreesTv = new Digital7TextView(context);
                        degreesTv.setVisibility(View.INVISIBLE);
                        FrameLayout.LayoutParams tvLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        degreesTv.setGravity(Gravity.CENTER);
                        degreesTv.setTextColor(ContextCompat.getColor(context, R.color.ac_degree_text_color));
                        degreesTv.setLayoutParams(tvLayout);

                        // The text size is half the container width, converted from pixels to sp.
                        // The degree sign gets a bottom padding of a quarter of the container
                        // height, so a 200 x 120 container gives 100 px of text and 30 px of
                        // padding.
                        float fontSize = MyUtils.pxToSp(context, degreeContainerWidth / 2);
                        degreesTv.setTextSize(fontSize);
                        float degreesSign_padding = degreeContainerHeight / 4;

                        degreesSignIV.setPadding(0, 0, 0, (int) degreesSign_padding);

                        degreeContainer.addView(degreesTv);
                        setDegreesListener();

                    }
                });
    }

    private void setDegreesListener() {
        // Posting to the new view defers the ready flag to a later turn of the UI message queue,
        // after the view has been added to the container.
        degreesTv.post(new Runnable() {
            @Override
            public void run() {
                degreesTVReady = true;
                checkDisplayReady();
            }
        });
    }


    /**
     * Runs from both readiness paths; whichever path finishes second triggers the initial paint
     * and the callback.
     */
    private void checkDisplayReady() {
        if (spinningImgReady && degreesTVReady) {
            initValues();
            dynamicACDisplayCallback.onDisplayReady();
        }
    }

    public void setDegrees() {
        degreesTv.setText("" + acRemoteObj.getDegree());
        degreesSignIV.setVisibility(View.VISIBLE);
    }

    /**
     * The degree sign is first set from degreesType, then setModeImg sets it again for the current
     * mode.
     */
    private void initValues() {
        setDegrees();
        setDegreesImageView(null);
        setModeImg();
        setFanImg();
    }

    /**
     * Looks up the mode name by the remote's mode index, then finds that mode's icon in modesBank.
     * Every name in remoteModesNames needs an entry in modesBank, because a missing key yields a
     * null Integer that fails on unboxing.
     */
    public void setModeImg() {
        int currModeIdx = acRemoteObj.getModeIdx();
        String currMode = remoteModesNames[currModeIdx];
        setDegreesImageView(currMode);
        int currModeRes = modesBank.get(currMode);
        ImageView currModeIV = modeSlotDecider(currModeIdx);
        Picasso.with(context).load(currModeRes).into(currModeIV);
    }

    /**
     * Hides all three slots and shows only the chosen one. Indices 0 to 2 map directly and higher
     * indices are reduced by 2, so 3 uses slot 2 and 4 uses slot 3. Any other result leaves no
     * slot shown and returns null.
     */
    private ImageView modeSlotDecider(int currModeIdx) {

        if (currModeIdx > 2)
            currModeIdx = currModeIdx - 2;
        else if (currModeIdx > 3)
            currModeIdx = currModeIdx - 4;

        modeSlot1Iv.setVisibility(View.INVISIBLE);
        modeSlot2Iv.setVisibility(View.INVISIBLE);
        modeSlot3Iv.setVisibility(View.INVISIBLE);
        ImageView currModeSlot = null;
        switch (currModeIdx) {
            case 0:
                currModeSlot = modeSlot1Iv;
                currModeSlot.setVisibility(View.VISIBLE);
                break;
            case 1:
                currModeSlot = modeSlot2Iv;
                currModeSlot.setVisibility(View.VISIBLE);
                break;
            case 2:
                currModeSlot = modeSlot3Iv;
                currModeSlot.setVisibility(View.VISIBLE);
                break;
        }
        return currModeSlot;
    }

    void setDegreesImageView(String currMode) {

        int degreesIVRes;
        // Mode "A" always uses the "th" sign resource; every other mode, and null, uses the
        // configured degreesType.
        if ("A".equals(currMode))
            degreesIVRes = ACBank.getDegreeSignRes(context, "th");
        else
            degreesIVRes = ACBank.getDegreeSignRes(context, degreesType);
        Picasso.with(context).load(degreesIVRes).into(degreesSignIV);
    }

    /**
     * Maps the remote's fan power to a 1-based level in fanBank. Full power uses the last image,
     * one below full uses the second-to-last, and otherwise the level is ceil(power / max *
     * length) capped at length - 1. With 6 images and a maximum of 5: power 5 gives level 6, power
     * 4 gives 5, power 2 gives ceil(2.4) = 3, and power 1 gives ceil(1.2) = 2.
     */
    public void setFanImg() {
        int currFanRotationSpeed = acRemoteObj.getFanPower();
        int fanImgBankLength = fanBank.length;
        if (currFanRotationSpeed != maxFanPower) {
            if (currFanRotationSpeed + 1 == maxFanPower)
                fanImgBankLength = fanImgBankLength - 1;
            else {
                int percentil =  (int) Math.ceil(((double) currFanRotationSpeed / (double) (maxFanPower))  *  (double) fanImgBankLength);
                if (percentil == fanImgBankLength)
                    percentil -= 1;
                fanImgBankLength = percentil;
            }
        }
        Picasso.with(context).load(fanBank[fanImgBankLength - 1]).into(fanIv);
        // The same level also sets the spin speed; if the animation is not yet loaded, the
        // duration is stored for initSpinningFanImg.
        if (rotationAnim != null) {
            rotationAnim.setDuration(getSpinAnimDurationByFanSpeed(fanImgBankLength));
        } else currentSpinSpeed = getSpinAnimDurationByFanSpeed(fanImgBankLength);

    }


    private void initSpinningFanImg() {
        rotationAnim = AnimationUtils.loadAnimation(context, R.anim.rotate);
        // Fill-after keeps the fan at its final rotation when the animation stops.
        rotationAnim.setFillAfter(true);
        rotationAnim.setDuration(currentSpinSpeed);
        spinningImgReady = true;
        checkDisplayReady();
    }

    private void turnOnSpinningFan(boolean ACOn) {
        if (ACOn)
            spinningFanIV.startAnimation(rotationAnim);
        else
            spinningFanIV.clearAnimation();
    }

    public void setRemoteParams(String[] remoteModesNames, String degreesType, int maxFanPower) {
        this.remoteModesNames = remoteModesNames;
        this.degreesType = degreesType;
        this.maxFanPower = maxFanPower;
    }

    public void setWindDegrees() {
        // Shows dashes in place of the temperature and removes the degree sign from the layout.
        degreesTv.setText("--");
        degreesSignIV.setVisibility(View.GONE);
    }

    public void powerDisplay(boolean powerOn) {
        turnOnSpinningFan(powerOn);
        // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not shift;
        // the mode slots are left unchanged.
        int visibility = powerOn ? View.VISIBLE : View.INVISIBLE;
        degreesTv.setVisibility(visibility);
        degreesSignIV.setVisibility(visibility);
        fanIv.setVisibility(visibility);

    }


    /**
     * Higher fan levels return shorter durations, so the fan spins faster; levels outside 1 to 6
     * fall back to 1250 ms.
     */
    private long getSpinAnimDurationByFanSpeed(int fanSpeed) {
        switch (fanSpeed) {
            case 1:
                return 1600;
            case 2:
                return 1500;
            case 3:
                return 1200;
            case 4:
                return 1100;
            case 5:
                return 900;
            case 6:
                return 800;
        }
        return DEFAULT_SPIN_SPEED_MILLIS;

    }

    private boolean shouldUseHorizontalACDisplay(int screenW, int screenH) {
        float ratio = (float) screenH / (float) screenW;
        return ratio < RATIO_MAX_VALUE;

    }

    private boolean shouldUseVerticalACDisplay(int screenW, int screenH) {
        float ratio = (float) screenW / (float) screenH;
        return ratio < RATIO_MAX_VALUE;
    }

    /**
     * Notified from checkDisplayReady after both the fan image and the degree text view are ready
     * and the initial values have been drawn.
     */
    public interface DynamicACDisplayCallback {
        void onDisplayReady();
    }


}
