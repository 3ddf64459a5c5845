/*
 * An image view that lays named hit regions, given in the drawable's own pixel coordinates, over
 * its image and reports presses and releases on them. Touch points are mapped from view
 * coordinates back to image coordinates with the drawable bounds and image matrix captured at
 * layout, then matched against the button list. The inner handler tracks the single pressed
 * button, so sliding from one button onto another releases the first and presses the second. When
 * showButtons is on, each region is mapped the other way and outlined in red. Changes to the
 * button list are synchronized.
 */
package com.valderen.remotemanager.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.valderen.remotemanager.ui.buttons.NamedButton;
import com.valderen.remotemanager.ui.buttons.RectButton;

import java.util.LinkedList;
import java.util.List;

public class RemoteInteractiveView extends ImageView {

    private static final String TAG = "RemoteView";

    public static class ButtonBuilder {
        private final String name;

        public ButtonBuilder(String name) {
            this.name = name;
        }

        public Button buildRect(int left, int top, int right, int bottom) {
            return new RectButton(this.name, left, top, right, bottom);
        }
    }

    public static interface Button {
        public boolean isPointInside(int x, int y);

        public String getName();
    }

    public static interface ButtonsListener {
        public void remoteButtonPressed(RemoteInteractiveView remote,
                Button button);

        public void remoteButtonReleased(RemoteInteractiveView remote,
                Button button);
    }

    /**
     * Holds at most one pressed button and sends the release and press callbacks in that order
     * when the pressed button changes.
     */
    class ButtonHandler {
        private Button pressedButton;

        /**
         * Pressing A and then moving onto B releases A and presses B; moving onto empty space
         * releases A and returns false. A false result on ACTION_DOWN means Android sends no
         * further events of that gesture to this view.
         */
        boolean downButton(Button button) {
			if (pressedButton != button) {
				notifyButtonRelease(pressedButton);
				pressedButton = button;
				notifyButtonPressed(button);
			}
            return pressedButton != null;
        }

        /**
         * Releases only when the up lands on the pressed button or outside every button; any other
         * up returns false and leaves the pressed button as it is.
         */
        boolean upButton(Button button) {
            boolean handled = false;
            if (pressedButton != null) {
                if (pressedButton == button || button == null) {
					// Allow button = null to release outside of the remote
                    notifyButtonRelease(pressedButton);
                    pressedButton = null;
                    handled = true;
                }
            }
            return handled;
        }

        void notifyButtonRelease(Button button) {
            if (button != null) {
                if (buttonsListener != null) {
                    buttonsListener.remoteButtonReleased(
                            RemoteInteractiveView.this, button);
                }
            }
        }

        void notifyButtonPressed(Button button) {
            if (button != null) {
                if (buttonsListener != null) {
                    buttonsListener.remoteButtonPressed(
                            RemoteInteractiveView.this, button);
                }
            }
        }
    }

    private List<Button> buttons = new LinkedList<Button>();
    private ButtonsListener buttonsListener;
    private ButtonHandler buttonHandler = new ButtonHandler();
    private boolean showButtons = false;
    private Paint buttonsPaint = new Paint();
    private RectF contentRect = new RectF();
    /**
     * The drawable's bounds in image coordinates, while contentRect holds the same rectangle
     * mapped into view coordinates; both are recomputed in onLayout.
     */
    private RectF originalContentRect = new RectF();
    private String AC_DISPLAY = "ac_display";

    public RemoteInteractiveView(Context context) {
        super(context);
    }

    public RemoteInteractiveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteInteractiveView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RemoteInteractiveView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateContentRect();
    }

    private void updateContentRect() {
        if (getDrawable() != null) {
            originalContentRect = new RectF(getDrawable().getBounds());
            RectF scaledRect = new RectF(originalContentRect);
            getImageMatrix().mapRect(scaledRect);
            contentRect = scaledRect;
        } else {
            // With no drawable both rects are empty, so the later ratios divide zero by zero.
            originalContentRect = new RectF();
            contentRect = new RectF();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showButtons) {
            buttonsPaint.setColor(Color.RED);
            buttonsPaint.setStrokeWidth(2.0f);
            buttonsPaint.setStyle(Paint.Style.STROKE);
            for (Button button : buttons) {
                // Each button in the list must be a NamedButton, or this cast throws while
                // drawing.
                NamedButton nb = (NamedButton) button;
                Rect imageRect = nb.getBoundingRect();
                Rect buttonRect = buttonRect(imageRect);
                canvas.drawRect(buttonRect, buttonsPaint);
            }
        }

    }

    /**
     * Returns the view-space rectangle of the button named by AC_DISPLAY, or null if there is
     * none.
     */
    public Rect getACDisplayRect(){
        for (Button button : buttons){
            NamedButton b = (NamedButton) button;
            Rect imageRect = b.getBoundingRect();
            Rect buttonRect = buttonRect(imageRect);
            if (b.getName().equals(AC_DISPLAY)){
                return buttonRect;
            }
        }
        return null;
    }

    /**
     * With the drawable at 1000x500 shown as 500x250 at (20,10), both ratios are 0.5, so the image
     * rect (100,50,300,150) becomes left 70, right 170, top 35, bottom 85. Right and bottom are
     * built from the already shifted left and top plus the scaled size.
     */
    private Rect buttonRect(Rect buttonRealImageRect) {
        Rect buttonRect = new Rect(buttonRealImageRect);
        double hRatio = contentRect.width() / originalContentRect.width();
        double vRatio = contentRect.height() / originalContentRect.height();
        double newWidth = buttonRect.width()*hRatio;
        double newHeight = buttonRect.height()*vRatio;
        buttonRect.left = (int) (buttonRect.left * hRatio + contentRect.left);
        buttonRect.right = (int)(buttonRect.left + newWidth);
        buttonRect.top = (int) (buttonRect.top * vRatio + contentRect.top);
        buttonRect.bottom = (int)(buttonRect.top + newHeight);
        return buttonRect;
    }

    /**
     * The inverse of the mapping in buttonRect: with the figures above, view x 170 gives 0 +
     * (170-20)/500*1000 = 300.
     */
    private float getImageXFromViewX(float x) {
        return originalContentRect.left
                + ((x - contentRect.left) / contentRect.width())
                * originalContentRect.width();
    }

    private float getImageYFromViewY(float y) {
        return originalContentRect.top
                + ((y - contentRect.top) / contentRect.height())
                * originalContentRect.height();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any exception during mapping or the callbacks is swallowed, and the event then goes to
        // the ImageView's own handling.
        try {
            int originalX = (int) getImageXFromViewX(event.getX());
            int originalY = (int) getImageYFromViewY(event.getY());
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    || event.getAction() == MotionEvent.ACTION_MOVE) {
                return buttonHandler.downButton(buttonInPoint(originalX,
                        originalY));
            }
            // A cancel is handled like a lift at the last point, so a pressed button is never left
            // without a release.
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                return buttonHandler.upButton(buttonInPoint(originalX,
                        originalY));
            }
        }
        catch (Exception ignored) {

        }
        return super.onTouchEvent(event);
    }

    /**
     * Overlapping regions resolve to the first one in list order.
     */
    private synchronized Button buttonInPoint(int x, int y) {
        for (Button button : buttons) {
            if (button.isPointInside(x, y)) {
                return button;
            }
        }
        return null;
    }

    public synchronized void clearButtons() {
        buttons.clear();
    }

    public synchronized void setButtons(List<Button> buttons) {
        this.buttons.clear();
        // The caller's list is copied, so later changes to it do not affect the hit testing.
        this.buttons.addAll(buttons);
    }

    public synchronized void addButton(Button button) {
        buttons.add(button);
    }

    public void setButtonsListener(ButtonsListener buttonsListener) {
        this.buttonsListener = buttonsListener;
    }

    public void setShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
        // Redraws so the outlines appear or disappear at once.
        invalidate();
    }
}
