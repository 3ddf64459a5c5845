// Stand-in for MaterialDrawer (com.mikepenz:materialdrawer 6.0): com.mikepenz.materialdrawer.model.SectionDrawerItem.
// A section title: not clickable, not selectable.
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

public class SectionDrawerItem extends AbstractDrawerItem<SectionDrawerItem> implements Nameable {

    private StringHolder name;
    private int textColorRes;

    public SectionDrawerItem() {
        enabled = false;
    }

    public SectionDrawerItem withName(int nameRes) {
        this.name = new StringHolder(nameRes);
        return this;
    }

    public SectionDrawerItem withTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
        return this;
    }

    @Override
    public StringHolder getName() {
        return name;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public View generateView(Context ctx) {
        // No divider line is drawn above the title, unlike the library's section item, which shows
        // one by default.
        TextView title = new TextView(ctx);
        title.setText(name == null ? null : name.getText(ctx));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(textColorRes != 0 ? ctx.getColor(textColorRes) : 0x8A000000);
        title.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        title.setMinHeight(dp(ctx, 48));
        title.setPadding(dp(ctx, 16), 0, dp(ctx, 16), 0);
        return title;
    }
}
