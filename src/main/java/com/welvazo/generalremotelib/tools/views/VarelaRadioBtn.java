package com.welvazo.generalremotelib.tools.views;

import android.content.Context;
import android.widget.RadioButton;

/** A RadioButton in the Varela Round font. */
public class VarelaRadioBtn extends RadioButton {

    public VarelaRadioBtn(Context context) {
        super(context);
        setTypeface(VarelaTextView.varela(context));
    }
}
