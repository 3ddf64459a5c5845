/*
 * Callback receiving the view whose pressed state has just ended.
 */
package com.welvazo.generalremotelib.frags.companyselect;

import android.view.View;

public interface OnRippleCompleteListener {
    void onRippleComplete(View view);
}
