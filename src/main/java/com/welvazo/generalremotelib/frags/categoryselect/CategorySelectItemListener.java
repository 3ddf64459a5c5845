/*
 * Callback taking the tapped view when a category item is clicked.
 */
package com.welvazo.generalremotelib.frags.categoryselect;

import android.view.View;

public interface CategorySelectItemListener {
    void itemClicked(View view);
}
