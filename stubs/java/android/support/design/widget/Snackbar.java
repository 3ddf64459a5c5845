// Stand-in for the Android design library (com.android.support:design 28): android.support.design.widget.Snackbar.
package android.support.design.widget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A message bar: show() adds a TextView with the text at the bottom of the window's content FrameLayout
 * (android.R.id.content) above the given view, or else of the outermost FrameLayout above it; it is removed after
 * the duration (LENGTH_LONG: 2750 ms), posted on the main looper.
 */
public final class Snackbar {

    public static final int LENGTH_LONG = 0;

    private static final long LONG_MILLIS = 2750;

    private final ViewGroup parent;
    private final TextView view;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setBackgroundColor(0xFF323232);
        int padding = Math.round(14 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding + padding / 2, padding, padding + padding / 2, padding);
    }

    public static Snackbar make(View view, int resId, int duration) {
        ViewGroup parent = findParent(view);
        if (parent == null)
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        return new Snackbar(parent, view.getResources().getText(resId), duration);
    }

    public void show() {
        if (view.getParent() != null)
            return;
        parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Any duration other than LENGTH_LONG is taken as milliseconds, so the library's
        // LENGTH_SHORT (-1), which it shows for 1500 ms, would never be removed here.
        long millis = duration == LENGTH_LONG ? LONG_MILLIS : duration;
        if (millis > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(view);
                }
            }, millis);
        }
    }

    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            // The library returns the first CoordinatorLayout it meets on the way up; this stub
            // looks only for FrameLayouts.
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content)
                    return (ViewGroup) view;
                fallback = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }
}
