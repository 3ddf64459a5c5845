/*
 * Callback taking the tapped view and its adapter position.
 */
package com.welvazo.generalremotelib.frags.companyselect;

import android.view.View;

public interface CompanySelectItemListener {
    void itemClicked(View view, int position);
}
