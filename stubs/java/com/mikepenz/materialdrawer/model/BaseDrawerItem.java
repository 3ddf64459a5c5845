// Stand-in for MaterialDrawer (com.mikepenz:materialdrawer 6.0): com.mikepenz.materialdrawer.model.BaseDrawerItem.
// An item with a name and an icon, shown as one TextView (icon at its start).
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

public abstract class BaseDrawerItem<Item extends BaseDrawerItem<Item>> extends AbstractDrawerItem<Item> implements Nameable {

    protected StringHolder name;
    protected Drawable icon;

    public Item withName(String name) {
        this.name = new StringHolder(name);
        return self();
    }

    public Item withName(int nameRes) {
        this.name = new StringHolder(nameRes);
        return self();
    }

    public Item withIcon(Drawable icon) {
        this.icon = icon;
        return self();
    }

    @Override
    public StringHolder getName() {
        return name;
    }

    @Override
    public View generateView(Context ctx) {
        TextView label = new TextView(ctx);
        label.setText(name == null ? null : name.getText(ctx));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Fixed colors, 87% (0xDE) and 38% (0x61) opaque black, where the library reads its text
        // colors from the theme.
        label.setTextColor(isEnabled() ? 0xDE000000 : 0x61000000);
        label.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        label.setMinHeight(dp(ctx, 48));
        label.setPadding(dp(ctx, 16), 0, dp(ctx, 16), 0);
        label.setEnabled(isEnabled());
        if (icon != null) {
            icon.setBounds(0, 0, dp(ctx, 24), dp(ctx, 24));
            label.setCompoundDrawablesRelative(icon, null, null, null);
            label.setCompoundDrawablePadding(dp(ctx, 32));
        }
        return label;
    }
}
