// Stand-in for AVLoadingIndicatorView (com.wang.avi:library 2.1): com.wang.avi.AVLoadingIndicatorView.
// A plain View (the app only shows and hides it with setVisibility); it draws nothing.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
