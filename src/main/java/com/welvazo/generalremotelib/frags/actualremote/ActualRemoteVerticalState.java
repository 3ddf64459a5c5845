/*
 * Drives the vertical layout of a remote screen: it finds the remote's child views, routes touches
 * and button presses to an OnRemoteClickFactory, and moves the scroll view's bottom margin to make
 * room for an ad. The calls must come in order. init stores the remote and root view, setViews
 * looks up the children, and onFragReady builds the click factory from the remote's configuration
 * and attaches it. setSnackBar needs the factory, so it must follow onFragReady. onDestroyView
 * drops the view references, and any later call that uses them is cut short by the null checks.
 */
package com.welvazo.generalremotelib.frags.actualremote;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.frags.actualremote.ads.AdHandler;
import com.welvazo.generalremotelib.frags.actualremote.click.OnRemoteClickFactory;
import com.welvazo.generalremotelib.frags.actualremote.click.SnackBarHandler;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.tools.GeneralRemoteManagerLocalAdapter;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.valderen.remotemanager.data.RemotePackageInfo;
import com.valderen.remotemanager.ui.RemoteInteractiveController;
import com.valderen.remotemanager.ui.RemoteInteractiveView;

public class ActualRemoteVerticalState implements ActualFragState, OnRemoteClickFactory.RemoteClickFactoryCallback {

    /**
     * Root that every child lookup in setViews searches; init casts it to FrameLayout, so a root
     * of any other type fails there with a ClassCastException.
     */
    private ViewGroup masterView; //view that is used by the internal views
    private int layoutId = R.layout.fragment_actual_remote;
    private RemoteInteractiveView remoteInteractiveView;
    private RemoteObj remoteObj;
    private OnRemoteClickFactory onRemoteClickFactory;
    private LinearLayout irWorksSnackbar;
    private ImageView chatIV;
    private ScrollView scrollview;
    private ImageView hamIV;
    private RelativeLayout mainLayoutRL;
    private DrawerManager drawerManager;
    private LinearLayout adContainerLL;

    @Override
    public void onDestroyView() {
        remoteInteractiveView = null;
        irWorksSnackbar = null;
        chatIV = null;
        scrollview = null;
        hamIV = null;
        mainLayoutRL = null;
        masterView = null;
    }

    @Override
    public void init(RemoteObj remoteObj, View view) {
        this.remoteObj = remoteObj;
        masterView = (FrameLayout) view;
    }

    @Override
    public void setDrawerManager(DrawerManager drawerManager) {
        this.drawerManager = drawerManager;
    }

    @Override
    public void onFragReady(Activity activity, AdHandler adHandler) {
        // The remote's configuration comes from the shared manager by remote id; the click factory
        // needs it to turn buttons into signals.
        RemotePackageInfo remotePackageInfo = GeneralRemoteManagerLocalAdapter.getManager().getRemotePackageInfo(remoteObj.getRemoteId());
        onRemoteClickFactory = new OnRemoteClickFactory(this, activity, adHandler, remotePackageInfo.configuration());
        // remoteInteractiveView is only set in setViews, so setViews must run before this method.
        remoteInteractiveView.setOnTouchListener(onRemoteClickFactory.onRemoteClicked);
    }

    @Override
    public void onRemoteClick(boolean pressed, RemoteInteractiveController.Button button) {
        // Presses that arrive before onFragReady has built the factory are dropped.
        if (onRemoteClickFactory == null)
            return;
        onRemoteClickFactory.remoteButton(pressed, button);
    }

    @Override
    public void setViews() {
        remoteInteractiveView = (RemoteInteractiveView) masterView.findViewById(R.id.remoteView);
        chatIV = (ImageView) masterView.findViewById(R.id.chat_iv);
        scrollview = (ScrollView) masterView.findViewById(R.id.remote_sv);
        hamIV = (ImageView) masterView.findViewById(R.id.ham_image_view);
        mainLayoutRL = (RelativeLayout) masterView.findViewById(R.id.main_layout_rl);
        adContainerLL = (LinearLayout) masterView.findViewById(R.id.ad_container_ll);
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public RemoteInteractiveView getRemoteInteractiveView() {
        return remoteInteractiveView;
    }

    @Override
    public ImageView getChatIV() {
        return chatIV;
    }

    /**
     * The declared return type is FrameLayout, which ScrollView extends, so the scroll view itself
     * is returned.
     */
    @Override
    public FrameLayout getScrollview() {
        return scrollview;
    }

    @Override
    public ImageView getHamIV() {
        return hamIV;
    }

    @Override
    public RelativeLayout getMainLayoutRL() {
        return mainLayoutRL;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setScrollViewBottomMargin(final AdHandler adHandler, final Context context, final Handler handler, final int margins) {
        // Nothing is scheduled once onDestroyView has cleared the scroll view.
        if (getScrollview() == null) {
            return;
        }
        // The change runs 1500 ms later, so the ad view may exist by then; the view is checked
        // again inside because it can be destroyed during the wait.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("done running!");
                // A margin is applied only when an ad view exists, or when margins is 0, which
                // resets the gap whether or not an ad is present.
                if (getScrollview() != null && (adHandler.getAdView() != null || margins == 0)) {

                    // The existing params are copied and given a bottom margin of margins dp in
                    // pixels, then rebuilt as RelativeLayout params before being set back on the
                    // view.
                    ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(getScrollview().getLayoutParams());
                    mlp.setMargins(0, 0, 0, MyUtils.dpToPx(margins, context));
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(mlp);
                    getScrollview().setLayoutParams(rl);
                }
            }
        }, 1500);
    }

    @Override
    public void showVolumeDialog() {
        // setDrawerManager must have been called before, because the stored manager is used
        // without a check.
        drawerManager.showVolumeDialog();
    }

    @Override
    public void setSnackBar(SnackBarHandler snackBarHandler) {
        // The snack bar views are set up against the root view, and the handler is then passed to
        // the click factory, which must already exist.
        snackBarHandler.initViews(false, masterView);
        onRemoteClickFactory.setSnackBarHandler(snackBarHandler);
    }

    @Override
    public LinearLayout getAdContainer() {
        return adContainerLL;
    }


}
