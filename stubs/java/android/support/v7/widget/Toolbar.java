// Stand-in for the Android support library (com.android.support:appcompat-v7 28): android.support.v7.widget.Toolbar.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal bar: the navigation button (made when an icon or a click listener is set) first, then the title
 * (made when a title is set), then any children from XML.
 */
public class Toolbar extends LinearLayout {

    private ImageButton navButton;
    private TextView titleView;
    private CharSequence title;
    private Integer titleColor;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        // A null or empty title still creates the title view and keeps it here. The library's
        // Toolbar shows a title view only for a non-empty title and removes it when the title is
        // set empty.
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setSingleLine(true);
            int padding = dp(16);
            titleView.setPadding(padding, 0, padding, 0);
            if (titleColor != null)
                titleView.setTextColor(titleColor);
            addView(titleView, navButton == null ? 0 : 1,
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitleTextColor(int color) {
        titleColor = color;
        if (titleView != null)
            titleView.setTextColor(color);
    }

    public void setNavigationIcon(int resId) {
        navButton().setImageResource(resId);
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        navButton().setOnClickListener(listener);
    }

    private ImageButton navButton() {
        if (navButton == null) {
            navButton = new ImageButton(getContext());
            navButton.setBackground(null);
            int padding = dp(16);
            navButton.setPadding(padding, padding, padding, padding);
            addView(navButton, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return navButton;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
