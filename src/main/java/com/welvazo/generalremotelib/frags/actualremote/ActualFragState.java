/*
 * Describes one variant of the actual-remote screen: its layout id, how it binds views from the
 * inflated root, the views the host fragment needs, and how it reacts to button presses, ads and
 * lifecycle events. In the air-conditioner variant, setViews relies on init and setSnackBar relies
 * on onFragReady, so calls follow that order.
 */
package com.welvazo.generalremotelib.frags.actualremote;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.frags.actualremote.ads.AdHandler;
import com.welvazo.generalremotelib.frags.actualremote.click.SnackBarHandler;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.valderen.remotemanager.ui.RemoteInteractiveController;
import com.valderen.remotemanager.ui.RemoteInteractiveView;

public interface ActualFragState {
    void setSnackBar(SnackBarHandler snackBarHandler);

    void onDestroyView();

    RelativeLayout getMainLayoutRL();

    void init(RemoteObj remoteObj, View masterView);

    void setViews();

    void onStop();

    int getLayoutId();

    RemoteInteractiveView getRemoteInteractiveView();

    ImageView getChatIV();

    FrameLayout getScrollview();

    ImageView getHamIV();

    void setScrollViewBottomMargin(AdHandler adHandler, Context activity, Handler handler, int margins);

    void onRemoteClick(boolean pressed, RemoteInteractiveController.Button intButton);

    void setDrawerManager(DrawerManager drawerManager);

    void onFragReady(Activity activity, AdHandler adHandler);

    LinearLayout getAdContainer();
}
