/*
 * Sets the font loaded from the varela.ttf asset on each text view built by either constructor;
 * the static varela helper, which VarelaRadioBtn also uses, loads the asset anew on each call.
 */
package com.welvazo.generalremotelib.tools.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the Varela Round font (assets/varela.ttf). */
public class VarelaTextView extends TextView {

    public VarelaTextView(Context context) {
        super(context);
        setTypeface(varela(context));
    }

    public VarelaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(varela(context));
    }

    static Typeface varela(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "varela.ttf");
    }
}
