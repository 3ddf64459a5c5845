/*
 * Adapts the support DrawerLayout listener to a single callback: each time the drawer finishes
 * opening it notifies NavigationDrawerCallback, while slide, close and state changes are ignored.
 * DrawerManager implements the callback and registers the listener returned here.
 */
package com.welvazo.generalremotelib.drawer;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerNavigationListener {

    interface NavigationDrawerCallback
    {
        void onDrawerOpened();
    }

    private NavigationDrawerCallback navigationDrawerCallback;

    DrawerNavigationListener(NavigationDrawerCallback navigationDrawerCallback) {
        this.navigationDrawerCallback = navigationDrawerCallback;
    }

    /**
     * Each call returns a new listener object, so register it only once.
     */
    DrawerLayout.DrawerListener getListener() {
        return new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                navigationDrawerCallback.onDrawerOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        };
    }
}
