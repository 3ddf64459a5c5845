// Stand-in for MaterialDrawer (com.mikepenz:materialdrawer 6.0): com.mikepenz.materialdrawer.Drawer.
// Keeps the item list and shows it in the slider (a ScrollView holding a vertical LinearLayout: the header's
// view first, then one child view per item, remade on every change). Positions are counted as the real
// library does: the account header, when there is one, is position 0 and the items follow.
// A click on an enabled item selects it (if selectable), calls the item's own listener, then (if that did not
// consume it) the drawer's listener, then (if still not consumed) closes the drawer. A long click calls the
// drawer's long-click listener. Disabled items (and sections, dividers) take no clicks.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mikepenz.materialdrawer.model.AbstractDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Drawer {

    public interface OnDrawerItemClickListener {
        boolean onItemClick(View view, int position, IDrawerItem drawerItem);
    }

    public interface OnDrawerItemLongClickListener {
        boolean onItemLongClick(View view, int position, IDrawerItem drawerItem);
    }

    // Stands in for the FastAdapter the real drawer returns: items by drawer position.
    public class Adapter {

        public IDrawerItem getItem(int position) {
            int index = position - headerCount();
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }

        public void notifyAdapterDataSetChanged() {
            showItems();
        }
    }

    private static final int SELECTED_COLOR = 0x1F000000;

    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final AccountHeader accountHeader;
    private final LinearLayout list;
    private final int headerHeight;
    private final List<IDrawerItem> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private OnDrawerItemClickListener onDrawerItemClickListener;
    private OnDrawerItemLongClickListener onDrawerItemLongClickListener;
    private IDrawerItem selectedItem;

    Drawer(Activity activity, DrawerLayout drawerLayout, AccountHeader accountHeader) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.accountHeader = accountHeader;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels - dp(56), dp(320));
        headerHeight = width * 9 / 16;

        ScrollView slider = new ScrollView(activity);
        slider.setBackgroundColor(Color.WHITE);
        slider.setElevation(dp(16));
        slider.setClickable(true);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        slider.addView(list, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        drawerLayout.addView(slider, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        showItems();
    }

    public List<IDrawerItem> getDrawerItems() {
        return Collections.unmodifiableList(items);
    }

    public IDrawerItem getDrawerItem(Object tag) {
        if (tag == null)
            return null;
        for (IDrawerItem item : items) {
            if (tag.equals(item.getTag()))
                return item;
        }
        return null;
    }

    public int getPosition(IDrawerItem drawerItem) {
        int index = items.indexOf(drawerItem);
        return index < 0 ? -1 : index + headerCount();
    }

    public void addItems(IDrawerItem... drawerItems) {
        items.addAll(Arrays.asList(drawerItems));
        showItems();
    }

    public void addItemAtPosition(IDrawerItem drawerItem, int position) {
        items.add(position - headerCount(), drawerItem);
        showItems();
    }

    public void addItemsAtPosition(int position, IDrawerItem... drawerItems) {
        items.addAll(position - headerCount(), Arrays.asList(drawerItems));
        showItems();
    }

    // Out-of-range positions (the header, -1 for a missing item) are ignored.
    public void removeItemByPosition(int position) {
        int index = position - headerCount();
        if (index < 0 || index >= items.size())
            return;
        if (items.remove(index) == selectedItem)
            selectedItem = null;
        showItems();
    }

    // Shows the item's current state (name, checked, enabled...) again.
    public void updateItem(IDrawerItem drawerItem) {
        if (items.contains(drawerItem))
            showItems();
    }

    public void deselect() {
        selectedItem = null;
        showSelection();
    }

    public void setOnDrawerItemClickListener(OnDrawerItemClickListener onDrawerItemClickListener) {
        this.onDrawerItemClickListener = onDrawerItemClickListener;
    }

    public void setOnDrawerItemLongClickListener(OnDrawerItemLongClickListener onDrawerItemLongClickListener) {
        this.onDrawerItemLongClickListener = onDrawerItemLongClickListener;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    private int headerCount() {
        return accountHeader != null ? 1 : 0;
    }

    /**
     * Every change discards and regenerates all row views here, whereas the library's drawer shows
     * its items in a RecyclerView that binds rows as they scroll into view.
     */
    private void showItems() {
        list.removeAllViews();
        if (accountHeader != null)
            list.addView(accountHeader.getView(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        for (final IDrawerItem item : items) {
            View row = item.generateView(activity);
            if (item.isEnabled()) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick(view, item);
                    }
                });
                row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return onDrawerItemLongClickListener != null
                                && onDrawerItemLongClickListener.onItemLongClick(view, getPosition(item), item);
                    }
                });
            }
            list.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < items.size(); i++) {
            View row = list.getChildAt(i + headerCount());
            boolean selected = items.get(i) == selectedItem;
            row.setSelected(selected);
            // The selected row is marked with a fixed translucent black background, whereas the
            // library's drawer items take their selected colour from the item or the theme.
            row.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        }
    }

    private void onItemClick(View view, IDrawerItem item) {
        if (item.isSelectable()) {
            selectedItem = item;
            showSelection();
        }
        int position = getPosition(item);
        boolean consumed = false;
        if (item instanceof AbstractDrawerItem) {
            OnDrawerItemClickListener own = ((AbstractDrawerItem<?>) item).getOnDrawerItemClickListener();
            if (own != null)
                consumed = own.onItemClick(view, position, item);
        }
        if (!consumed && onDrawerItemClickListener != null)
            consumed = onDrawerItemClickListener.onItemClick(view, position, item);
        if (!consumed)
            closeDrawer();
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics()));
    }
}
