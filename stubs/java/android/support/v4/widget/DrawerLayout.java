// Stand-in for the Android support library (com.android.support:drawerlayout 28): android.support.v4.widget.DrawerLayout.
// A FrameLayout whose children with a horizontal layout_gravity (start / end / left / right) are drawers: hidden
// (INVISIBLE) while closed, shown over the content while open. Opening and closing happen at once (no animation);
// the listeners are called right away, in the order slide, opened / closed, state changed.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_SETTLING = 2;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();
    private final List<View> openDrawers = new ArrayList<>();

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDrawerListener(DrawerListener listener) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeDrawerListener(DrawerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Drawers open and close here only through openDrawer and closeDrawer. The library's
     * DrawerLayout also lets the user drag a drawer in from the screen edge. It also closes an
     * open drawer on a tap on the dimmed content, which this class neither draws nor handles.
     */
    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (openDrawers.contains(drawer))
            return;
        openDrawers.add(drawer);
        drawer.setVisibility(VISIBLE);
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerStateChanged(STATE_SETTLING);
            listener.onDrawerSlide(drawer, 1f);
            listener.onDrawerOpened(drawer);
            listener.onDrawerStateChanged(STATE_IDLE);
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (!openDrawers.remove(drawer))
            return;
        drawer.setVisibility(INVISIBLE);
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerStateChanged(STATE_SETTLING);
            listener.onDrawerSlide(drawer, 0f);
            listener.onDrawerClosed(drawer);
            listener.onDrawerStateChanged(STATE_IDLE);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = drawerWithGravity(gravity);
        return drawer != null && openDrawers.contains(drawer);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (drawerSide(child) != 0 && !openDrawers.contains(child))
            child.setVisibility(INVISIBLE);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        openDrawers.remove(child);
    }

    private View findDrawer(int gravity) {
        View drawer = drawerWithGravity(gravity);
        if (drawer == null)
            throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        return drawer;
    }

    private View drawerWithGravity(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side != 0 && drawerSide(child) == side)
                return child;
        }
        return null;
    }

    // Gravity.LEFT or Gravity.RIGHT for a drawer child, 0 for content.
    private int drawerSide(View child) {
        if (!(child.getLayoutParams() instanceof LayoutParams))
            return 0;
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY)
            return 0;
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
    }
}
