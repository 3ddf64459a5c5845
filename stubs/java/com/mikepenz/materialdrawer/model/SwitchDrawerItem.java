// Stand-in for MaterialDrawer (com.mikepenz:materialdrawer 6.0): com.mikepenz.materialdrawer.model.SwitchDrawerItem.
// A row with the name and a real Switch. Toggling the Switch records the state and calls the
// OnCheckedChangeListener; clicking the row (or its name) is an ordinary item click and does not toggle.
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener;

public class SwitchDrawerItem extends BaseDrawerItem<SwitchDrawerItem> {

    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchDrawerItem withChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public SwitchDrawerItem withOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
        return this;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public View generateView(Context ctx) {
        final LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);

        View label = super.generateView(ctx);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row.performClick();
            }
        });
        label.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return row.performLongClick();
            }
        });
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Switch toggle = new Switch(ctx);
        toggle.setChecked(checked);
        toggle.setEnabled(isEnabled());
        toggle.setPadding(0, 0, dp(ctx, 16), 0);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
                if (onCheckedChangeListener != null)
                    onCheckedChangeListener.onCheckedChanged(SwitchDrawerItem.this, buttonView, isChecked);
            }
        });
        row.addView(toggle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
