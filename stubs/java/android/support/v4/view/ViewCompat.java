// Stand-in for the Android support library (com.android.support:support-compat 28): android.support.v4.view.ViewCompat.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static final int LAYOUT_DIRECTION_LTR = View.LAYOUT_DIRECTION_LTR;

    protected ViewCompat() {
    }

    /**
     * Unlike the library, this has no check for API 17.
     */
    public static void setLayoutDirection(View view, int layoutDirection) {
        view.setLayoutDirection(layoutDirection);
    }
}
