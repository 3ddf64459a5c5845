// Stand-in for MaterialDrawer (com.mikepenz:materialdrawer 6.0): com.mikepenz.materialdrawer.DrawerBuilder.
// build() takes the activity's content out of android.R.id.content, puts it into a new DrawerLayout
// together with the drawer's slider (at the start side, closed), and puts the DrawerLayout in its place.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawerBuilder {

    private Activity activity;
    private AccountHeader accountHeader;

    public DrawerBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public DrawerBuilder withAccountHeader(AccountHeader accountHeader) {
        this.accountHeader = accountHeader;
        return this;
    }

    /**
     * The library throws a plain RuntimeException when no activity is set, and it refuses a second
     * build() on the same builder. This stub throws IllegalStateException and lets the builder
     * build again, which wraps the existing DrawerLayout once more.
     */
    public Drawer build() {
        if (activity == null)
            throw new IllegalStateException("no activity was set (withActivity)");
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);

        View content;
        if (root.getChildCount() == 1) {
            content = root.getChildAt(0);
            root.removeView(content);
        } else {
            FrameLayout frame = new FrameLayout(activity);
            while (root.getChildCount() > 0) {
                View child = root.getChildAt(0);
                root.removeViewAt(0);
                frame.addView(child);
            }
            content = frame;
        }

        DrawerLayout drawerLayout = new DrawerLayout(activity);
        drawerLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(drawerLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Drawer(activity, drawerLayout, accountHeader);
    }
}
