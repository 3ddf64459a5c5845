package com.welvazo.generalremotelib.tools.views;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/** A TextView in a seven-segment font (assets/digital7.ttf), for the AC display. */
public class Digital7TextView extends TextView {

    public Digital7TextView(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "digital7.ttf"));
    }
}
