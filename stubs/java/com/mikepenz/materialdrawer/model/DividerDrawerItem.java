// Stand-in for MaterialDrawer (com.mikepenz:materialdrawer 6.0): com.mikepenz.materialdrawer.model.DividerDrawerItem.
// A thin line: not clickable, not selectable.
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DividerDrawerItem extends AbstractDrawerItem<DividerDrawerItem> {

    public DividerDrawerItem() {
        enabled = false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public View generateView(Context ctx) {
        FrameLayout frame = new FrameLayout(ctx);
        frame.setPadding(0, dp(ctx, 8), 0, dp(ctx, 8));
        View line = new View(ctx);
        line.setBackgroundColor(0x1F000000);
        frame.addView(line, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ctx, 1)));
        return frame;
    }
}
