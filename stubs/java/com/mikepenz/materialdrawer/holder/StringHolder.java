// Stand-in for MaterialDrawer (com.mikepenz:materialdrawer 6.0): com.mikepenz.materialdrawer.holder.StringHolder.
// A text, or a string resource id resolved through a Context.
package com.mikepenz.materialdrawer.holder;

import android.content.Context;

public class StringHolder {

    private final CharSequence text;
    private final int textRes;

    public StringHolder(CharSequence text) {
        this.text = text;
        this.textRes = 0;
    }

    public StringHolder(int textRes) {
        this.text = null;
        this.textRes = textRes;
    }

    public String getText(Context ctx) {
        if (text != null)
            return text.toString();
        if (textRes != 0)
            return ctx.getString(textRes);
        return null;
    }

    public int getTextRes() {
        return textRes;
    }

    @Override
    public String toString() {
        return text != null ? text.toString() : "";
    }
}
