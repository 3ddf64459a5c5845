/*
 * Horizontal-layout variant of ActualFragState. init hands it the remote object and the inflated
 * root, setViews looks up its child views, and onFragReady wires remote touches to an
 * OnRemoteClickFactory built from the remote's package configuration. Calls must come in that
 * order, since setSnackBar uses the factory and onRemoteClick ignores input until the factory
 * exists. Bottom-margin and stop handling are empty here, and onDestroyView drops the view
 * references.
 */
package com.welvazo.generalremotelib.frags.actualremote;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.frags.actualremote.ads.AdHandler;
import com.welvazo.generalremotelib.frags.actualremote.click.OnRemoteClickFactory;
import com.welvazo.generalremotelib.frags.actualremote.click.SnackBarHandler;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.tools.GeneralRemoteManagerLocalAdapter;
import com.valderen.remotemanager.data.RemotePackageInfo;
import com.valderen.remotemanager.ui.RemoteInteractiveController;
import com.valderen.remotemanager.ui.RemoteInteractiveView;

public class ActualRemoteHorizontalState implements ActualFragState, OnRemoteClickFactory.RemoteClickFactoryCallback {

    private RemoteInteractiveView remoteInteractiveView;
    private ImageView chatIV;
    private HorizontalScrollView scrollview;
    private ImageView hamIV;
    private RelativeLayout mainLayoutRL;
    /**
     * Never changes; the fragment inflates it for this variant and isOnState compares against it.
     */
    private int layoutId = R.layout.fragment_actual_remote_h;
    private LinearLayout adContainerLL;
    private FrameLayout masterView;
    private RemoteObj remoteObj;
    private OnRemoteClickFactory onRemoteClickFactory;
    private DrawerManager drawerManager;

    @Override
    public void init(RemoteObj remoteObj, View masterView) {
        this.remoteObj = remoteObj;
        // The cast throws if the layout root is not a FrameLayout.
        this.masterView = (FrameLayout) masterView;
    }

    @Override
    public void onRemoteClick(boolean pressed, RemoteInteractiveController.Button button) {
        // Presses that arrive before onFragReady has built the factory are dropped.
        if (onRemoteClickFactory == null) return;
        onRemoteClickFactory.remoteButton(pressed, button);
    }


    @Override
    public void setViews() {
        // Needs init to have stored masterView first.
        remoteInteractiveView = masterView.findViewById(R.id.remoteView_h);
        chatIV = masterView.findViewById(R.id.chat_iv);
        scrollview = masterView.findViewById(R.id.remote_sv_h);
        hamIV = masterView.findViewById(R.id.ham_image_view_h);
        adContainerLL = masterView.findViewById(R.id.ad_container_ll);
    }

    @Override
    public void onDestroyView() {
        remoteInteractiveView = null;

        chatIV = null;
        scrollview = null;
        hamIV = null;
        mainLayoutRL = null;
        masterView = null;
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
     * A HorizontalScrollView is a FrameLayout, so it is returned under the interface's type.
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
        // Null until onFragReady looks it up.
        return mainLayoutRL;
    }

    @Override
    public void showVolumeDialog() {
        // Needs setDrawerManager to have been given a non-null manager.
        drawerManager.showVolumeDialog();
    }

    @Override
    public void setDrawerManager(DrawerManager drawerManager) {
        this.drawerManager = drawerManager;
    }

    @Override
    public void onFragReady(Activity activity, AdHandler adHandler) {

        // Looks up the package info by remote id through the shared manager adapter; its
        // configuration sets up the click factory.
        RemotePackageInfo remotePackageInfo = GeneralRemoteManagerLocalAdapter.getManager().
                getRemotePackageInfo(remoteObj.getRemoteId());

        onRemoteClickFactory = new OnRemoteClickFactory(this, activity, adHandler, remotePackageInfo.configuration());
        // The factory's touch listener takes over all touches on the remote view.
        remoteInteractiveView.setOnTouchListener(onRemoteClickFactory.onRemoteClicked);
        mainLayoutRL = masterView.findViewById(R.id.main_layout_rl_h);

    }

    @Override
    public void setSnackBar(SnackBarHandler snackBarHandler) {
        // Must follow onFragReady, since it hands the snackbar to the factory created there.
        snackBarHandler.initViews(true, masterView);
        onRemoteClickFactory.setSnackBarHandler(snackBarHandler);
    }

    @Override
    public LinearLayout getAdContainer() {
        return adContainerLL;
    }

    @Override
    public void setScrollViewBottomMargin(AdHandler adHandler, Context context, Handler delayHandler, final int bannerHeight) {

    }

    @Override
    public void onStop() {
    }
}
