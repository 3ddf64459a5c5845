// Stand-in for MaterialDrawer (com.mikepenz:materialdrawer 6.0): com.mikepenz.materialdrawer.model.interfaces.IDrawerItem.
package com.mikepenz.materialdrawer.model.interfaces;

import android.content.Context;
import android.view.View;

/**
 * This declares only the members the app calls. MaterialDrawer's IDrawerItem is generic and has
 * many more.
 */
public interface IDrawerItem {

    Object getTag();

    IDrawerItem withEnabled(boolean enabled);

    boolean isEnabled();

    boolean isSelectable();

    // A new view showing the item as it is now (the Drawer adds it to its slider and wires the clicks).
    View generateView(Context ctx);
}
