/*
 * Hosts one remote-control screen. setRemote supplies the remote package and object; onCreateView
 * uses them to pick an AC, horizontal or vertical ActualFragState and inflates that state's layout
 * into the container. initFrag then loads the package into the callback activity's manager,
 * decides whether ads run, and starts the burger and chat icon animations. Touches on the remote
 * reach the chosen state through onRemoteClick, which counts them for the session event that
 * onStop logs with the seconds since onResume. Views, animators, ads and the manager's view are
 * released in onDestroyView, but the instance itself is retained across activity re-creation, so
 * onAttach rebinds the callback and the snackbar.
 */
package com.welvazo.generalremotelib.frags.actualremote;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.frags.FragCallback;
import com.welvazo.generalremotelib.frags.FragmentPopa;
import com.welvazo.generalremotelib.frags.actualremote.ads.AdHandler;
import com.welvazo.generalremotelib.frags.actualremote.click.SnackBarHandler;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.remotes.types.ACRemoteObj;
import com.welvazo.generalremotelib.tools.FbEventController;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.OzviLogger;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.welvazo.generalremotelib.tools.upgradesdialog.ChatAnnouncer;
import com.valderen.remotemanager.data.RemotePackage;
import com.valderen.remotemanager.ui.RemoteInteractiveController;
import com.valderen.remotemanager.ui.RemoteInteractiveView;

public class ActualRemoteFrag extends FragmentPopa implements AdHandler.AdHandlerCallback, ChatAnnouncer.ChatAnnouncerCallback  {

    static final long AD_WAIT_TIME = 1500;
    /**
     * Static, so the long-press toggle on the burger carries over to every later instance, and
     * hideRedButtons reapplies it to the view on each refresh and resume.
     */
    public static boolean SHOW_BUTTONS_LOCATIONS = false;


    public static String currentManufacture;
    protected SnackBarHandler snackBarHandler;

    /**
     * The layout variant picked in setLayoutByRemoteID. It stays null when no remote was set, and
     * several lifecycle methods return early in that case.
     */
    private ActualFragState actualFragState;

    private AdHandler adHandler;
    private HamAnimHandler hamAnimHandler;

    private RemotePackage remotePackage;
    private String remoteType;
    private String remoteId;
    /**
     * Main-thread handler passed to the state for delayed margin work. All its pending messages
     * are cleared in onDestroyView.
     */
    private Handler adDelayHandler;
    private boolean adsDisplayed;
    private LayoutInflater inflater;
    private ViewGroup container;
    private RemoteObj remoteObj;
    private FragCallback fragCallback;

    private DrawerManager drawerManager;

    private ObjectAnimator chatAnim;
    protected boolean adShown;
    /**
     * Set in onResume and read in onStop to work out how long the session lasted.
     */
    private long sessionStartTime;
    /**
     * Counts onRemoteClick calls since the last onStop, which logs the count and resets it.
     */
    private int remoteClickSessionCounter = 0;





    public static String getCurrentManufacture() {
        return currentManufacture;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        fragName = getClass().getSimpleName();
        OzviLogger.d("oncreate called from actual remote frag");
        super.onCreate(savedInstanceState);
        // The instance survives activity re-creation, which is why onAttach rebuilds the callback
        // and the snackbar for the new activity.
        setRetainInstance(true);
        adDelayHandler = new Handler();
        snackBarHandler = new SnackBarHandler(getActivity());
        // The three states are created once per instance and reused each time a view is built.
        initStates();
    }


    private void initStates() {
        verticalState = new ActualRemoteVerticalState();
        horizontalState = new ActualRemoteHorizontalState();
        acState = new ActualRemoteACState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // Inflates the state's own layout straight into the container here. The base layout
        // returned below is inflated without being attached.
        setLayoutByRemoteID();



        return inflater.inflate(R.layout.actual_remote_frag_base, container, false);
    }

    @Override
    protected void initFrag() {
        if (actualFragState == null) return; // no remote was set: the back stack is popped
        setupActualRemote();
        // The manager draws into this state's view only when a package was set.
        if (fragCallback.getManager() != null && remotePackage != null) {
            fragCallback.getManager().setView(actualFragState.getRemoteInteractiveView());
        }

        // Ads are set up before the state receives the AdHandler in onFragReady, so the state gets
        // null when ads are off.
        adsDisplayed = checkIfToRunAds();

        setHamAnim();
        // setFavAnimation must run before runFavAnimation, which starts the animator built here.
        setFavAnimation();
        runFavAnimation();
        runHamAnim(View.VISIBLE);

        actualFragState.onFragReady(getActivity(), adHandler);
        actualFragState.setSnackBar(snackBarHandler);

        // Pushes the snackbar up by 50 dp while ads are on. A successful banner load later adds
        // the banner height on top of this.
        if (adsDisplayed) {
            snackBarHandler.addBottomMargin(MyUtils.dpToPx(50, getContext()));
        }
    }

    private ActualRemoteACState acState;

    private ActualRemoteHorizontalState horizontalState;

    private ActualRemoteVerticalState verticalState;

    /**
     * Needs a chosen state, so it is only valid after onCreateView has found a remote.
     */
    public boolean isOnState(int layoutId) {
        return actualFragState.getLayoutId() == layoutId;
    }

    private void setLayoutByRemoteID() {
        Log.d("zvi", "remote type: " + remoteType);

        // setRemote was not called before the view was created, so the whole back stack is dropped
        // and no state is chosen.
        if (remoteObj == null) {
            popFullBackStack();
            return;
        }

        // Selection order: an AC type wins, then a remote id ending in "_h" picks the horizontal
        // layout, and anything else, including a null id, gets the vertical one. For example, a
        // non-AC remote with id "x_h" gets horizontalState.
        if (ACRemoteObj.class.getSimpleName().equals(remoteObj.getType())) {
            actualFragState = acState;
        } else if (remoteId != null && remoteId.endsWith("_h")) {
            actualFragState = horizontalState;
        } else {
            actualFragState = verticalState;
        }

        masterView = inflater.inflate(actualFragState.getLayoutId(), container, false);
        container.addView(masterView);
        setViewsData();
    }

    public void setDrawerManager(DrawerManager drawerManager) {
        this.drawerManager = drawerManager;
    }

    private void setViewsData() {
        // init must come before setViews, which looks up child views inside masterView.
        actualFragState.init(remoteObj, masterView);
        actualFragState.setViews();
        actualFragState.getHamIV().setOnClickListener(hamClickListener);
        actualFragState.getHamIV().setOnLongClickListener(getHamLongClicker());
        actualFragState.getChatIV().setOnClickListener(onChatClicker());
        // Passes on whatever drawer manager was set beforehand, so setDrawerManager has to be
        // called before the view is created for the state to receive it.
        actualFragState.setDrawerManager(drawerManager);
    }

    private View masterView;
    private View.OnClickListener hamClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            fragCallback.onHamClick();
        }
    };

    private void runHamAnim(int visibilityMode) {
        //if the burger already has the asked visibility - return
        if (actualFragState.getHamIV().getVisibility() == visibilityMode) return;
        if (visibilityMode == View.VISIBLE) {
            hamAnimHandler.runScaleUp();
        } else {
            hamAnimHandler.runScaleDown();
        }

    }

    private void setHamAnim() {
        hamAnimHandler = new HamAnimHandler();
        hamAnimHandler.setHamAnim(getActivity(), actualFragState.getHamIV());

    }

    private View.OnClickListener onChatClicker() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragCallback.callChatActivity();
            }
        };
    }

    /**
     * Ads run for users who are not rewarded when the app has started at least 7 times or no
     * internal emitter is defined. For example, 3 starts with an emitter defined gives false,
     * while 3 starts without one gives true.
     */
    private boolean checkIfToRunAds() {


        boolean show = false;
        boolean isRewarded = false;
        boolean emitterDefined;

        if (SharedPrefs.getInstance().getAppStartupCount() >= 7) {
            show = true;
        }

        if (SharedPrefs.getInstance().isUserRewarded()) {
            isRewarded = true;
        }

        emitterDefined = SharedPrefs.getInstance().isInternalEmitterDefined();


        // The second operand reduces to !emitterDefined, since the show case is already covered by
        // the first operand.
        if ((show || (!show && !emitterDefined)) && !isRewarded) {
            System.out.println("showing ads!");

            if (getActivity() != null) {
                CrashReporter.reportFabric("ActualRemoteFrag ad started");
            }
            // Ads are keyed by the remote's type and placed into the state's ad container.
            adHandler = new AdHandler(getActivity(), this, remoteObj.getType());
            adHandler.initAds(actualFragState.getAdContainer());

            return true;
        } else {
            return false;
        }

    }


    /**
     * Runs only after a successful banner load, when adHandler is known to be non-null.
     */
    private void addScrollViewBottomMargin() {
        OzviLogger.d("adding: " + 50 + " to bottom margin");

        // The horizontal state does nothing with this call; 50 is passed as the bannerHeight
        // argument.
        actualFragState.setScrollViewBottomMargin(adHandler, getContext(), adDelayHandler, 50);

        if (adsDisplayed) {
            snackBarHandler.addBottomMargin(adHandler.getBannerHeight());
        }
    }

    private void setupActualRemote() {
        CrashReporter.reportFabric("ActualRemoteFrag setup actual remote");
        refreshRemote();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // adHandler exists only if initFrag set it up, which also means a state was chosen, so the
        // state is never dereferenced here while it is null.
        if (adHandler != null && actualFragState.getMainLayoutRL() != null) {
            adHandler.destroyViews(actualFragState.getMainLayoutRL());
        }
        adHandler = null;

        // The manager's view is released even when no state was chosen.
        if (fragCallback.getManager() != null) {
            fragCallback.getManager().releaseView();
        }

        if (actualFragState == null) return;

        // Recycles the remote's bitmap directly; the cast assumes the drawable is a
        // BitmapDrawable.
        if (actualFragState.getRemoteInteractiveView().getDrawable() != null) {

            if (((BitmapDrawable) actualFragState.getRemoteInteractiveView().getDrawable()).getBitmap() != null) {
                ((BitmapDrawable) actualFragState.getRemoteInteractiveView().getDrawable()).getBitmap().recycle();
            }
        }
        if (chatAnim != null) {
            chatAnim.cancel();
        }
        if (actualFragState.getChatIV() != null) {
            actualFragState.getChatIV().clearAnimation();
        }
        // Drops any pending delayed margin work so it cannot touch views after they are gone.
        adDelayHandler.removeCallbacksAndMessages(null);
        actualFragState.onDestroyView();

        // Removes the state layout added in setLayoutByRemoteID, so the next onCreateView starts
        // from an empty container.
        container.removeAllViews();
        container = null;
        inflater = null;
        chatAnim = null;
        masterView = null;


    }

    @Override
    public void onDestroy() {
        Log.i("bug", "onDestroy: actualremote frag");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        sessionStartTime = System.currentTimeMillis();
        // The chat announcement is only tried above API 18.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            tryAnnounceNewChat();
        }

        // Rebinds the manager to this view after a pause and reapplies the button overlay setting.
        if (fragCallback.getManager() != null && remotePackage != null) {
            fragCallback.getManager().setView(actualFragState.getRemoteInteractiveView());
            hideRedButtons();
        }
    }

    private void tryAnnounceNewChat() {
        // Shown only while the announcement is unseen and the app has started more than 15 times,
        // so from the 16th start on.
        if (!SharedPrefs.getInstance().isSeenChatAnnouncement() &&
                SharedPrefs.getInstance().getAppStartupCount() > 15 &&
                getContext() != null) {
            ChatAnnouncer announcer = new ChatAnnouncer(getContext(), this);
            announcer.announceUpdate();
        }
    }

    @Override
    public void chatAnnouncementAgreed() {
        fragCallback.callChatActivity();
    }

    /**
     * Must be called before onCreateView, because the state choice and the layout depend on
     * remoteObj. A null remoteObj throws here on getType.
     */
    public void setRemote(RemotePackage remotePackage, RemoteObj remoteObj) {

        CrashReporter.reportFabric("ActualRemoteFrag on refresh remotes");

        this.remotePackage = remotePackage;
        this.remoteObj = remoteObj;

        this.remoteType = remoteObj.getType();
        this.remoteId = remoteObj.getRemoteId();
    }

    /**
     * Each guard returns silently, so fragLoadComplete is only reported when the state, its view,
     * the manager and the package all exist.
     */
    private void refreshRemote() {

        if (actualFragState == null) return;

        if (actualFragState.getRemoteInteractiveView() == null) return;
        if (fragCallback.getManager() == null) return;
        if (remotePackage == null) return;

        // The view stays hidden while the package loads and is shown again by the task posted in
        // hideRedButtons.
        actualFragState.getRemoteInteractiveView().setVisibility(View.INVISIBLE);

        fragCallback.getManager().useRemotePackage(remotePackage);

        hideRedButtons();

        fragCallback.fragLoadComplete("actual_remote_frag");
    }

    /**
     * Posting to the main looper runs the update after the current message finishes. The view
     * therefore reappears only after useRemotePackage has returned, with the showButtons flag
     * applied first.
     */
    private void hideRedButtons() {

        final Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                actualFragState.getRemoteInteractiveView().setShowButtons(SHOW_BUTTONS_LOCATIONS);
                actualFragState.getRemoteInteractiveView().setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Relies on setFavAnimation having built chatAnim; with no chat icon it does nothing.
     */
    public void runFavAnimation() {
        System.out.println("trying to run fav animation!");
        if (actualFragState.getChatIV() == null) return;
        chatAnim.start();
    }


    @Override
    public void onDetach() {
        Log.i("bug", "onDetach: actual remote frag");
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        Log.i("bug", "onAttach: actual remote frag");
        // The host activity must implement FragCallback, or this cast throws.
        fragCallback = (FragCallback) getActivity();
        snackBarHandler = new SnackBarHandler(context); // a retained instance gets the new activity
        super.onAttach(context);
    }

    private void setFavAnimation() {
        // Slides the chat icon from 200 px above into place over 400 ms, after a 400 ms delay.
        chatAnim = ObjectAnimator.ofFloat(actualFragState.getChatIV(), ImageView.TRANSLATION_Y, -200, 0);
        chatAnim.setDuration(400);
        chatAnim.setStartDelay(400);
        chatAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The icon is made visible when the slide starts, and only from KitKat on.
                if (actualFragState.getChatIV() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    actualFragState.getChatIV().setVisibility(View.VISIBLE);
                } else {
                    return;
                }
            }
        });

    }


    @Override
    public void onStop() {
        if (actualFragState == null) { // no remote was set, none was used
            super.onStop();
            return;
        }
        // For example, 95,400 ms since onResume gives 95 seconds; the integer division drops the
        // remainder.
        long totalTime = System.currentTimeMillis() - sessionStartTime;
        int seconds = (int) (totalTime / 1000);
        OzviLogger.d("actual remote session seconds: " + seconds);

        FbEventController.logEvent(getActivity(), FbEventController.ACTUAL_REMOTE_SESSION_ENDED,
                FbEventController.actualRemoteSessionEnded(remoteObj.getRemoteId(),
                        remoteClickSessionCounter, seconds));
        remoteClickSessionCounter = 0;

        Log.i("bug", "onStop: actual remote frag");

        if (actualFragState != null) {
            actualFragState.onStop();
            toggleSnackBarVisibility(false);
        }
        SharedPrefs.getInstance().setLastRemote(remoteObj); // the remote opened last reopens (an AC screen keeps its state in its remote object)
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public AdHandler getAdHandler() {
        return adHandler;
    }


    @Override
    public void onBannerAdLoaded(boolean success) {

        // A load result that arrives after onDestroyView finds adHandler null and is ignored.
        if (adHandler == null || adHandler.getAdView() == null) return;

        // A user who became rewarded in the meantime does not get the banner.
        if (SharedPrefs.getInstance().isUserRewarded()) return;

        if (success) {
            adHandler.getAdView().setVisibility(View.VISIBLE);

            addScrollViewBottomMargin();
        }

    }


    /**
     * Returning true consumes the long press, so the burger's click listener does not also fire.
     */
    public View.OnLongClickListener getHamLongClicker() {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                System.out.println("on burger clicked!");

                SHOW_BUTTONS_LOCATIONS = !SHOW_BUTTONS_LOCATIONS;

                if (SHOW_BUTTONS_LOCATIONS) {
                    actualFragState.getRemoteInteractiveView().setShowButtons(true);
                } else {
                    actualFragState.getRemoteInteractiveView().setShowButtons(false);

                }
                return true;
            }
        };

    }

    public RemoteInteractiveView getRemoteInteractiveView() {
        return actualFragState.getRemoteInteractiveView();
    }

    public FragCallback getFragCallback() {
        return fragCallback;
    }

    public static void setCurrentManufacture(String currentManufacture) {
        ActualRemoteFrag.currentManufacture = currentManufacture;
    }

    /**
     * Each call counts toward the session total logged in onStop, whether it is a press or a
     * release.
     */
    public void onRemoteClick(boolean pressed, RemoteInteractiveController.Button button) {
        remoteClickSessionCounter++;
        actualFragState.onRemoteClick(pressed, button);
    }

    public ActualFragState getActualFragState() {
        return actualFragState;
    }

    public void toggleSnackBarVisibility(boolean visible) {
        snackBarHandler.toggleIRWorksSnackBar(visible);
    }

    /**
     * popBackStack only enqueues a pop, so the entry count stays fixed through the loop and one
     * pop is queued per entry.
     */
    public void popFullBackStack() {
        for (int i=0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
