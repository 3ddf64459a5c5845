/*
 * Keeps a TextView's text on one line by shrinking its size until it fits the content width. Text
 * changes and width changes both call refit, which restarts from the size the view had at
 * creation, so text can grow back after it shortens.
 */
package com.welvazo.generalremotelib.tools.views.autofittv;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/** Makes a single-line TextView's text smaller until it fits the view's width. */
public class AutofitHelper {
    private static final float MIN_TEXT_SIZE_PX = 8;
    private final TextView textView;
    private final float maxTextSize;

    private AutofitHelper(TextView textView) {
        this.textView = textView;
        maxTextSize = textView.getTextSize();
    }

    public static AutofitHelper create(TextView textView) {
        final AutofitHelper helper = new AutofitHelper(textView);
        textView.setSingleLine();
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                helper.refit();
            }
        });
        textView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a change in width runs refit; height-only changes are skipped.
                if (right - left != oldRight - oldLeft)
                    helper.refit();
            }
        });
        helper.refit();
        return helper;
    }

    private void refit() {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Before the first layout the width is zero; the layout listener refits once it is known.
        if (width <= 0) return;
        String text = textView.getText().toString();
        float size = maxTextSize;
        textView.getPaint().setTextSize(size);
        // Each pass drops 1 px and remeasures; text still too wide at 8 px stays at 8, e.g.
        // starting from 12 px that takes four passes.
        while (size > MIN_TEXT_SIZE_PX && textView.getPaint().measureText(text) > width) {
            size -= 1;
            textView.getPaint().setTextSize(size);
        }
        // Pixel units apply the size exactly as measured, without density or font scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
