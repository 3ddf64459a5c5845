// Stand-in for MaterialDrawer (com.mikepenz:materialdrawer 6.0): com.mikepenz.materialdrawer.model.AbstractDrawerItem.
// Tag, enabled state and the item's own click listener, shared by all items.
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.util.TypedValue;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public abstract class AbstractDrawerItem<Item extends AbstractDrawerItem<Item>> implements IDrawerItem {

    protected Object tag;
    protected boolean enabled = true;
    protected Drawer.OnDrawerItemClickListener onDrawerItemClickListener;

    @SuppressWarnings("unchecked")
    protected Item self() {
        return (Item) this;
    }

    public Item withTag(Object tag) {
        this.tag = tag;
        return self();
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public Item withEnabled(boolean enabled) {
        this.enabled = enabled;
        return self();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isSelectable() {
        // Always true in this stub, whereas the real item keeps a selectable flag that
        // withSelectable sets.
        return true;
    }

    public Item withOnDrawerItemClickListener(Drawer.OnDrawerItemClickListener onDrawerItemClickListener) {
        this.onDrawerItemClickListener = onDrawerItemClickListener;
        return self();
    }

    public Drawer.OnDrawerItemClickListener getOnDrawerItemClickListener() {
        return onDrawerItemClickListener;
    }

    protected static int dp(Context ctx, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics()));
    }
}
