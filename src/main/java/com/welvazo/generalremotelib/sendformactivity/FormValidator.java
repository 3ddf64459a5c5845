/*
 * Gives form fields visual pass or fail feedback and provides simple string checks. validateView
 * replaces the view's whole background with a rounded rectangle whose fill and 1-pixel stroke
 * share one colour: valid_field when validate is true and invalid_field when it is false.
 */
package com.welvazo.generalremotelib.sendformactivity;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.welvazo.generalremotelib.R;

public class FormValidator {
    public static void validateView(Context context, View view, boolean validate){
        int red = ContextCompat.getColor(context, R.color.invalid_field);
        int green = ContextCompat.getColor(context, R.color.valid_field);

        int color = validate ? green : red;
        borderMaker(view, color);
    }

    private static void borderMaker(View view, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(5);
        gradientDrawable.setStroke(1, color);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        view.setBackground(gradientDrawable);
    }

    /**
     * Each check calls equals on its argument, so a null argument throws NullPointerException.
     * simpleText and fullName accept any non-empty string. email needs only an "@" anywhere: "a@"
     * passes and "ab" fails.
     */
    public static class Check {
        public static boolean simpleText(String s) {
            return !s.equals("");
        }

        public static boolean fullName(String fullName) {
            return !fullName.equals("");
        }

        public static boolean email(String email) {
            return !email.equals("") && email.contains("@");
        }
    }
}
