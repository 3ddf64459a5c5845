// Stand-in for the Android design library (com.android.support:design 28): android.support.design.widget.NavigationView.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

/**
 * A drawer panel listing the items of its menu (the res-auto "menu" attribute of its XML tag) as rows, one
 * TextView per item with the item's title (and icon); a sub-menu's items follow its title. The rows follow the
 * menu at once: a hidden item's row is GONE, a checked item's row is highlighted, a disabled one is disabled.
 * Clicking an enabled item's row calls the item-selected listener.
 */
public class NavigationView extends FrameLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final LinearLayout rows;
    private final Menu menu;
    private boolean inflating;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null)
            setBackgroundColor(Color.WHITE);
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menu = new MenuBuilder(context) {
            @Override
            public void onItemsChanged(boolean structureChanged) {
                super.onItemsChanged(structureChanged);
                if (!inflating)
                    showRows();
            }
        };
        // Only the menu attribute is read; the library also reads others such as app:headerLayout,
        // whose header this stub never shows.
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue(RES_AUTO, "menu", 0);
        if (menuRes != 0) {
            inflating = true;
            new MenuInflater(context).inflate(menuRes, menu);
            inflating = false;
        }
        showRows();
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public Menu getMenu() {
        return menu;
    }

    private void showRows() {
        if (rows == null)
            return;
        rows.removeAllViews();
        addRows(menu);
    }

    private void addRows(Menu items) {
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.getItem(i);
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(dp(48));
            row.setPadding(dp(16), 0, dp(16), 0);
            row.setCompoundDrawablePadding(dp(32));
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setVisibility(item.isVisible() ? VISIBLE : GONE);
            row.setEnabled(item.isEnabled());
            if (item.isChecked())
                row.setBackgroundColor(0x1F000000);
            if (!item.hasSubMenu()) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener's boolean result is ignored here, whereas in the library a
                        // true result also marks a checkable item as checked.
                        if (listener != null && item.isEnabled())
                            listener.onNavigationItemSelected(item);
                    }
                });
            }
            rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (item.hasSubMenu() && item.isVisible())
                addRows(item.getSubMenu());
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
