/*
 * Answers a tap by growing a translucent circle from the touch point and then calling a listener.
 * onTouchEvent stores the touch point and, on a finger lift, calls performClick, which animates
 * radius; each frame redraws, and dispatchDraw paints the circle after the children so it covers
 * them.
 */
package com.welvazo.generalremotelib.tools.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** A layout that answers a tap with a ripple from the touch point, then calls its listener. */
public class RippleView extends RelativeLayout {
    private static final int RIPPLE_DURATION = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener onRippleCompleteListener;
    private float x, y, radius;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // 0x33ffffff is white with alpha 0x33 out of 0xff, about a fifth opaque.
        paint.setColor(0x33ffffff);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        onRippleCompleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP)
            performClick();
        // Consuming every event keeps the rest of the gesture coming here, so ACTION_UP arrives.
        return true;
    }

    @Override
    public boolean performClick() {
        // A click from code or accessibility reuses the last stored touch point, which is 0,0
        // before any touch.
        super.performClick();
        // The end radius is the diagonal, e.g. 500 px for a 300 by 400 view; no point in the view
        // is farther from a corner than that, so the last frame covers it all.
        ValueAnimator animator = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
        animator.setDuration(RIPPLE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                radius = 0;
                invalidate();
                if (onRippleCompleteListener != null)
                    onRippleCompleteListener.onComplete(RippleView.this);
            }
        });
        animator.start();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (radius > 0)
            canvas.drawCircle(x, y, radius, paint);
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
