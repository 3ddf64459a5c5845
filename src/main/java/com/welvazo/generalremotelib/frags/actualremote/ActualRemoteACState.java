/*
 * Air-conditioner variant of the actual-remote screen. init reads the remote's configuration and
 * flags the remote for wind degrees, double power-off and double codes, based on which button
 * codes are defined. setViews binds the views from the inflated layout. onFragReady then picks a
 * manager: a display manager when a "max_degree" code exists, or a non-display manager otherwise.
 * The display manager draws the AC display once the interactive view's display rectangle has a
 * width. From then on the chosen manager receives touches, button presses, the snack bar, and stop
 * and destroy events.
 */
package com.welvazo.generalremotelib.frags.actualremote;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.frags.actualremote.acremote.ACDisplayManager;
import com.welvazo.generalremotelib.frags.actualremote.acremote.ACManagerState;
import com.welvazo.generalremotelib.frags.actualremote.acremote.ACNonDisplayManager;
import com.welvazo.generalremotelib.frags.actualremote.acremote.ACParamsExtractor;
import com.welvazo.generalremotelib.frags.actualremote.acremote.DynamicACDisplay;
import com.welvazo.generalremotelib.frags.actualremote.ads.AdHandler;
import com.welvazo.generalremotelib.frags.actualremote.click.SnackBarHandler;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.remotes.types.ACRemoteObj;
import com.welvazo.generalremotelib.tools.GeneralRemoteManagerLocalAdapter;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.valderen.remotemanager.configuration.RemoteConfiguration;
import com.valderen.remotemanager.data.RemotePackageInfo;
import com.valderen.remotemanager.ui.RemoteInteractiveController;
import com.valderen.remotemanager.ui.RemoteInteractiveView;

public class ActualRemoteACState implements ActualFragState {
    private static final String AC_DISPLAY = "ac_display";
    private int layoutId = R.layout.fragment_actual_remote_ac;
    private RelativeLayout container;
    private RemoteInteractiveView remoteInteractiveView;
    private ImageView chatIV;
    private ScrollView scrollview;
    private ImageView hamIV;
    private RelativeLayout mainLayoutRL;
    private View masterView;
    private LinearLayout adContainerLL;
    private ACRemoteObj remoteObj;
    private RemotePackageInfo remotePackageInfo;
    private DynamicACDisplay dynamicACDisplay;
    /**
     * Null until onFragReady runs, which is why onStop and onRemoteClick check it first.
     */
    private ACManagerState acRemoteManager;
    private DrawerManager drawerManager;
    private AdHandler adHandler;


    @Override
    public void onDestroyView() {
        container = null;
        remoteInteractiveView = null;
        chatIV = null;
        scrollview = null;
        hamIV = null;
        mainLayoutRL =  null;
        masterView = null;
        if(acRemoteManager != null){
            acRemoteManager.onDestroy();
        }
    }

    @Override
    public void init(RemoteObj remoteObj, View masterView) {
        // The remote must be an ACRemoteObj, or this cast throws.
        this.remoteObj = (ACRemoteObj) remoteObj;
        this.masterView = masterView;
        remotePackageInfo = GeneralRemoteManagerLocalAdapter.getManager().getRemotePackageInfo(remoteObj.getRemoteId());
        // Must come after remotePackageInfo is loaded, since the flags are read from its
        // configuration.
        setWindDoubleCodesAndPower();

    }

    public DrawerManager getDrawerManager() {
        return drawerManager;
    }

    @Override
    public void setViews() {
        container = (RelativeLayout) masterView.findViewById(R.id.actual_remote_ac_container);
        remoteInteractiveView = (RemoteInteractiveView) masterView.findViewById(R.id.remoteView_ac);
        chatIV = (ImageView) masterView.findViewById(R.id.chat_iv);
        scrollview = (ScrollView) masterView.findViewById(R.id.remote_sv_ac);
        hamIV = (ImageView) masterView.findViewById(R.id.ham_image_view_ac);
        mainLayoutRL = (RelativeLayout) masterView.findViewById(R.id.main_layout_rl_ac);
        adContainerLL = (LinearLayout) masterView.findViewById(R.id.ad_container_ll);
        // Forces left-to-right so the remote layout is not mirrored in right-to-left locales.
        ViewCompat.setLayoutDirection(container, ViewCompat.LAYOUT_DIRECTION_LTR);
    }

    @Override
    public void onStop() {
        if(acRemoteManager == null) return;
        // Saves the manager's current remote state when the screen stops.
        acRemoteManager.updateRemoteToMemory();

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

    /**
     * After 1.5 seconds, sets the scroll view's bottom margin, converting the dp value to pixels.
     * The margin is applied only if an ad view exists or the margin is zero. Example: 50 with no
     * ad view changes nothing, while 0 always resets the margin.
     */
    @Override
    public void setScrollViewBottomMargin(final AdHandler adHandler, final Context context, Handler handler, final int margins) {
        if(getScrollview() == null) return;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The scroll view is checked again because onDestroyView may have cleared it
                // during the delay.
                if (getScrollview() != null && (adHandler.getAdView() != null || margins == 0)) {
                    ViewGroup.MarginLayoutParams marginLayoutParams =
                            new ViewGroup.MarginLayoutParams(getScrollview().getLayoutParams());
                    marginLayoutParams.setMargins(0, 0, 0, MyUtils.dpToPx(margins, context));
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginLayoutParams);
                    getScrollview().setLayoutParams(layoutParams);
                }
            }
        }, 1500);
    }

    @Override
    public void onRemoteClick(boolean pressed, RemoteInteractiveController.Button intButton) {
        if(acRemoteManager == null) return;
        acRemoteManager.buttonPossiblyClicked(pressed, intButton);
    }

    @Override
    public void setDrawerManager(DrawerManager drawerManager) {
        this.drawerManager = drawerManager;
    }

    @Override
    public void onFragReady(Activity activity, AdHandler adHandler) {
        // Requires init and setViews to have run, so the configuration and the interactive view
        // are available.
        if(isDisplayRemote(remotePackageInfo.configuration())){
            acRemoteManager = new ACDisplayManager(activity, this, remoteObj
                    , remotePackageInfo.configuration(), masterView, adHandler);
            ACParamsExtractor.extractACParams(remotePackageInfo.configuration(),(ACDisplayManager) acRemoteManager);
            // A width of zero means the view has not been laid out yet, so the build waits for the
            // next layout pass.
            if(remoteInteractiveView.getACDisplayRect().width() == 0){
                remoteInteractiveView.getViewTreeObserver().addOnGlobalLayoutListener(treeObserverListener);
            }else{
                acRemoteManager.buildDisplay(remoteInteractiveView.getACDisplayRect());
            }
        } else {
            acRemoteManager = new ACNonDisplayManager(remoteObj, activity, adHandler);
        }
        // All touches on the remote view are routed through whichever manager was chosen.
        remoteInteractiveView.setOnTouchListener(acRemoteManager.remoteTouchListener());
    }

    private boolean isDisplayRemote(RemoteConfiguration configuration) {
        // A remote counts as having a display if its configuration defines a "max_degree" button
        // code.
        return  configuration.hexForButton("max_degree") != null;
    }

    @Override
    public void setSnackBar(final SnackBarHandler snackBarHandler) {
        // Uses acRemoteManager, so this must follow onFragReady.
        snackBarHandler.initViews(false,masterView);
        acRemoteManager.setSnackBarHandler(snackBarHandler);
    }

    @Override
    public LinearLayout getAdContainer() {
        return adContainerLL;
    }

    private void setWindDoubleCodesAndPower() {
        if(remotePackageInfo == null || remotePackageInfo.configuration() == null)return;
        // Either of the two codes is enough to mark wind degrees.
        if(remotePackageInfo.configuration().hexForButton("W20F1") != null
                || remotePackageInfo.configuration().hexForButton("W20F10") != null){
            remoteObj.setHasWindDegrees();
        }
        // Both power-off codes must exist for the double power-off flag.
        if(remotePackageInfo.configuration().hexForButton("power_off_1") != null &&
                remotePackageInfo.configuration().hexForButton("power_off_2") != null){
            remoteObj.setHasDoublePowerOff();
        }
        if(remotePackageInfo.configuration().hexForButton("double_codes") != null){
            remoteObj.setHasDoubleCodes();
        }
    }

    /**
     * Runs once: it builds the display from the now-measured rectangle, then removes itself so
     * later layout passes do not rebuild it.
     */
    ViewTreeObserver.OnGlobalLayoutListener treeObserverListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            acRemoteManager.buildDisplay(remoteInteractiveView.getACDisplayRect());
            remoteInteractiveView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

}
