// Stand-in for MaterialDrawer (com.mikepenz:materialdrawer 6.0): com.mikepenz.materialdrawer.AccountHeader.
// The drawer's header: an image of the header background. Its view is made on first use (by the Drawer,
// on the main thread); it is the slider's first child and counts as drawer position 0.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public class AccountHeader {

    private final Activity activity;
    private final int headerBackgroundRes;
    private ImageView view;

    AccountHeader(Activity activity, int headerBackgroundRes) {
        this.activity = activity;
        this.headerBackgroundRes = headerBackgroundRes;
    }

    public View getView() {
        if (view == null) {
            view = new ImageView(activity);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (headerBackgroundRes != 0)
                view.setImageResource(headerBackgroundRes);
        }
        return view;
    }
}
