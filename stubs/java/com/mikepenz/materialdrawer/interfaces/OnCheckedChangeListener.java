// Stand-in for MaterialDrawer (com.mikepenz:materialdrawer 6.0): com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener.
package com.mikepenz.materialdrawer.interfaces;

import android.widget.CompoundButton;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public interface OnCheckedChangeListener {

    void onCheckedChanged(IDrawerItem drawerItem, CompoundButton buttonView, boolean isChecked);
}
