/*
 * Shows the available remotes in a DiscreteScrollView wrapped by InfiniteScrollAdapter, with left
 * and right arrows and an optional banner. initFrag gets the RemoteManager from the host activity
 * through FragCallback, builds the adapter and arrows, and reports the load. refreshRemotes then
 * fills the list the adapter shares and scrolls back to where the user last clicked. A click opens
 * a downloaded remote. For a missing remote it starts the reward flow, or first waits for the
 * network when offline. Reward approval then starts the real download alongside a fake progress
 * animation in one progress dialog.
 */
package com.welvazo.generalremotelib.frags.remoteselect;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.frags.FragCallback;
import com.welvazo.generalremotelib.frags.FragmentPopa;
import com.welvazo.generalremotelib.frags.remoteselect.ads.RemoteSelectAdHandler;
import com.welvazo.generalremotelib.frags.remoteselect.downloadremote.RemoteDownloadHandler;
import com.welvazo.generalremotelib.remotedownloadreward.RemoteDownloadRewardController;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.remotes.RemotesFactory;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.fakedownload.FakeDownloadRemote;
import com.welvazo.generalremotelib.tools.network.NetworkChangeReceiver;
import com.welvazo.generalremotelib.tools.network.NetworkDialog;
import com.welvazo.generalremotelib.tools.network.NetworkObserver;
import com.welvazo.generalremotelib.tools.remoteconfig.GeneralRemoteConfig;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.valderen.android.ui.ProgressDialogController;
import com.valderen.remotemanager.RemoteManager;
import com.valderen.remotemanager.data.RemotePackageInfo;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import java.util.ArrayList;
import java.util.List;

public class RemoteSelectFrag extends FragmentPopa implements RemotesSelectAdapter.OnItemClickListener, NetworkObserver, RemoteDownloadRewardController.RemoteDownloadedRewardControllerCallback, RemotesSelectAdapter.RemoteSelectAdapterCallback {
    private FragCallback callback;
    /**
     * Becomes true only at the end of setupRemoteList, so it stays false when initFrag returned
     * early for lack of a manager.
     */
    boolean initiated;
    /**
     * The same list object is handed to the adapter, so refreshRemotes and clearAdapter change
     * what the adapter shows by editing it in place.
     */
    private ArrayList<RemotePackageInfo> remotes;
    private RemotesSelectAdapter adapter;
    private InfiniteScrollAdapter<RemotesSelectAdapter.ViewHolder> adapterInfiniteWrapper;
    private View masterView;
    private DiscreteScrollView remotesListView;
    private LinearLayout bannerContainer;
    private Handler rippleWaitHandler;
    private RemoteDownloadRewardController remoteDownloadRewardController;
    private ImageView leftArrowIV;
    private ImageView rightArrowIV;
    private RemoteManager manager;
    private RemoteObj currentRemoteObj;
    private NetworkDialog networkDialog;
    private RemoteDownloadHandler downloadHandler;
    /**
     * Wrapper-level item saved when a remote is clicked. 0 means nothing was saved, and
     * scrollBackToPosition then does nothing.
     */
    private int lastPosition = 0;
    /**
     * Wrapper-level current item read on the first layout after refreshRemotes. lastPositionCalc
     * measures its offsets from it.
     */
    private int positionGroundZero;
    private RemoteSelectAdHandler remoteSelectAdHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        fragName = getClass().getSimpleName();
        super.onCreate(savedInstanceState);
        Log.i("bug", "onCreate: remote select frag");
        // Fields survive configuration changes while the views are recreated. That is why
        // onCreateView may find an ad handler left over from an earlier view.
        setRetainInstance(true);
        remoteDownloadRewardController = new RemoteDownloadRewardController(getActivity());

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i("bug", "remote select frag onCreateView");
        masterView = inflater.inflate(R.layout.fragment_remote_select, container, false);
        remotesListView = masterView.findViewById(R.id.remote_list);
        remotesListView.addOnItemChangedListener(onListChangeListener());
        // Ad views left from the previous layout are destroyed before the new banner container is
        // looked up.
        if (remoteSelectAdHandler != null) {
            remoteSelectAdHandler.destroyViews();
        }
        bannerContainer = masterView.findViewById(R.id.banner_container);
        return masterView;
    }

    private void initAds(LinearLayout bannerContainer) {
        SharedPrefs sp = SharedPrefs.getInstance();
        GeneralRemoteConfig remConf = MainActivityController.getRemoteConfig();
        boolean isDefined = sp.isInternalEmitterDefined();
        boolean bannerInternal = remConf.remoteSelectBannerActiveInternal();
        boolean bannerExternal = remConf.remoteSelectBannerActiveExternal();
        // The banner is shown only when the config flag that matches the emitter state is on and
        // the user is not rewarded. For example, with an internal emitter defined, only
        // remoteSelectBannerActiveInternal counts. Without one, only
        // remoteSelectBannerActiveExternal counts.
        if (((bannerInternal && isDefined) || (bannerExternal && !isDefined)) && !sp.isUserRewarded()) {
            this.bannerContainer.setVisibility(View.VISIBLE);
            remoteSelectAdHandler = new RemoteSelectAdHandler(getActivity());
            remoteSelectAdHandler.initAds(bannerContainer);
        }
    }

    private DiscreteScrollView.OnItemChangedListener<?> onListChangeListener() {
        return new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                CrashReporter.reportFabric("[Remote Select Frag] user scrolled to " + adapterPosition);
                System.out.println(adapterPosition);
            }
        };
    }


    private void scrollBackToPosition() {
        if (lastPosition != 0) {
            remotesListView.smoothScrollToPosition(lastPositionCalc());
        }
    }

    /**
     * Folds the saved offset to within one list length of ground zero. With 5 remotes, ground zero
     * 1000 and lastPosition 1013, delta 13 exceeds 5, so it becomes 13 % 5 = 3 and the result is
     * 1003. Offsets of at most the list size are used unchanged. Java's % keeps the dividend's
     * sign, so the negative branch multiplies by -1. A non-zero delta needs a non-empty list.
     */
    private int lastPositionCalc() {
        int temp;
        int delta = lastPosition - positionGroundZero;

        if (Math.abs(delta) > remotes.size()) {
            if (delta < 0) {
                temp = delta % remotes.size();
                temp *= -1;
            } else {
                temp = delta % remotes.size();
            }
            delta = temp;
        }
        return positionGroundZero + delta;
    }

    @Override
    public void onDestroy() {
        Log.i("bug", "onDestroy: remote select frag");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The retained fragment outlives its views, so the adapter's bitmaps are released and every
     * view reference is dropped here. The delayed click runnable checks remotesListView for null
     * to notice this.
     */
    @Override
    public void onDestroyView() {
        clearAdapter();
        remotesListView = null;
        if (leftArrowIV != null) leftArrowIV.clearAnimation();
        leftArrowIV = null;
        if (rightArrowIV != null) rightArrowIV.clearAnimation();
        rightArrowIV = null;
        remotesListView = null;
        masterView = null;
        super.onDestroyView();
    }

    /**
     * adapter.remotes is the fragment's remotes list, so clearing it empties both. The attached
     * adapter is notified before the references are dropped.
     */
    private void clearAdapter() {
        if (adapter != null) {
            adapter.releaseViews();
            adapter.remotes.clear();
        }
        if (remotesListView != null && remotesListView.getAdapter() != null)
            remotesListView.getAdapter().notifyDataSetChanged();
        adapter = null;
        adapterInfiniteWrapper = null;
    }

    private void setArrows() {
        setArrowsViews();
        setArrowsOnClicks();
    }

    /**
     * The factory keeps the current remotesListView, so the arrows must be set after the list view
     * has been found.
     */
    private void setArrowsOnClicks() {
        OnArrowsClickFactory arrowFactory = new OnArrowsClickFactory(remotesListView);

        leftArrowIV.setOnClickListener(arrowFactory.getLeftArrowClicker());
        rightArrowIV.setOnClickListener(arrowFactory.getRightArrowClicker());
    }

    private void setArrowsViews() {
        leftArrowIV = masterView.findViewById(R.id.left_arrow_IV);
        rightArrowIV = masterView.findViewById(R.id.right_arrow_IV);
    }


    @Override
    public void onDetach() {
        Log.i("bug", "onDetach: fragment");
        super.onDetach();
    }

    /**
     * The cast needs the host activity to implement FragCallback, or it throws ClassCastException.
     * remotes is replaced by a new empty list on each call.
     */
    @Override
    protected void initFrag() {
        remotes = new ArrayList<>();
        rippleWaitHandler = new Handler();
        callback = (FragCallback) getActivity();
        manager = callback.getManager();
        if (manager == null) {
            // no remote manager available yet, nothing to set up
            return;
        }
        setupRemoteList();
        // Ads are set up only after the list. A missing manager skips both.
        initAds(bannerContainer);
    }


    private void runArrowsAnimation() {
        leftArrowIV.startAnimation(AnimationUtils.loadAnimation(
                getActivity(), R.anim.scale_up_arrows));
        rightArrowIV.startAnimation(AnimationUtils.loadAnimation(
                getActivity(), R.anim.scale_up_arrows));
    }

    /**
     * The fragment serves as both the adapter's failure callback and its click listener. The
     * scroll view receives the infinite wrapper, so getCurrentItem and scroll targets use wrapper
     * positions, not indexes into remotes.
     */
    private void setupRemoteList() {
        adapter = new RemotesSelectAdapter(this, manager, remotes, getActivity(), this);
        adapter.setHasStableIds(true);
        remotesListView.setItemTransitionTimeMillis(50);
        remotesListView.setOffscreenItems(0);
        adapterInfiniteWrapper = InfiniteScrollAdapter.wrap(adapter);

        remotesListView.setAdapter(adapterInfiniteWrapper);

        setArrows();

        callback.fragLoadComplete("remote_select_frag");
        initiated = true;
    }

    /**
     * Needs setupRemoteList to have run so the wrapper exists. The one-shot layout listener waits
     * until the new items are laid out, then reads ground zero and restores the saved position. It
     * removes itself so later layouts do not scroll again.
     */
    public void refreshRemotes(List<RemotePackageInfo> packageInfos) {
        remotes.clear();
        remotes.addAll(packageInfos);
        adapterInfiniteWrapper.notifyDataSetChanged();
        remotesListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                positionGroundZero = remotesListView.getCurrentItem();
                scrollBackToPosition();
                remotesListView.removeOnLayoutChangeListener(this);
            }
        });

        adapterInfiniteWrapper.notifyDataSetChanged();
    }

    /**
     * index comes from the inner adapter, so it indexes remotes directly. The view stays disabled
     * through the 140 ms delay and until handling ends, so a second tap in that window is ignored.
     */
    @Override
    public void onItemClick(final View v, final int index) {
        v.setEnabled(false); // this is here to fix the double click
        rippleWaitHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (remotesListView == null) return; // the screen was left
                CrashReporter.reportFabric("[Remote Select Frag] user clicked on remote");
                System.out.println(remotes);
                // Saved so the next refreshRemotes can scroll back here.
                lastPosition = remotesListView.getCurrentItem();
                RemotePackageInfo remoteInfo = remotes.get(index);
                String id = remoteInfo.id;
                // Only the first category is used. An empty categories set makes next() throw
                // NoSuchElementException.
                String cat = remoteInfo.categories.iterator().next();
                // The blank_remote entry is a placeholder that routes to the missing-remote
                // activity instead of opening a remote.
                if (id.equals("blank_remote")) {
                    callback.onRequestOpenMissingRemoteActivity();
                } else {
                    // currentRemoteObj is kept in a field because hasInternet and downloadRemote
                    // act on it later, outside this click.
                    currentRemoteObj = RemotesFactory.createRemoteObj(id, cat, index);
                    final SharedPrefs sp = SharedPrefs.getInstance();
                    boolean isDownloaded = sp.isRemoteDownloaded(id);
                    if (!isDownloaded) {
                        CrashReporter.reportFabric("[Remote Select Frag] clicked on un downloaded remote");
                        if (!NetworkChangeReceiver.hasInternet(getContext())) {
                            CrashReporter.reportFabric("[Remote Select Frag] internet not accessible. Waiting for internet");
                            handleNoInternet();
                        } else {
                            // This fragment is the reward controller's callback. Its
                            // downloadRemoteRewardApproved leads to downloadRemote.
                            remoteDownloadRewardController.start(currentRemoteObj, RemoteSelectFrag.this);
                        }
                    } else {
                        CrashReporter.reportFabric("[Remote Select Frag] remote exits. opening it");
                        callback.loadActualRemoteFragFromRemoteSelect(currentRemoteObj);
                    }
                }
                v.setEnabled(true); // this is here to fix the double click
            }
        }, 140L); //delay so animation on remote will finish
    }

    @Override
    public void downloadRemoteRewardApproved() {
        downloadRemote();
    }

    /**
     * Subscribes this fragment so hasInternet hears network changes while the dialog is shown.
     * Each call creates a new dialog.
     */
    private void handleNoInternet() {
        networkDialog = new NetworkDialog(getContext());
        NetworkChangeReceiver.getInstance().registerReceiver(getActivity());
        NetworkChangeReceiver.getInstance().subscribeObserver(this);
        networkDialog.show();
    }

    /**
     * false is ignored. On true the reward flow restarts for the remote saved at click time. The
     * observer stays subscribed until downloadRemote unsubscribes it.
     */
    @Override
    public void hasInternet(boolean hasInternet) {
        CrashReporter.reportFabric("[Remote Select Frag] internet switched to " + hasInternet);
        if (!hasInternet) return;
        // Internet accesible
        if (networkDialog != null && networkDialog.isShowing()) networkDialog.dismiss();
        CrashReporter.reportFabric("[Remote Select Frag] starting download");
        remoteDownloadRewardController.start(currentRemoteObj, this);
    }

    /**
     * One download handler is reused across downloads, and only its remote is updated. The real
     * download and the fake animation report into the same progress dialog.
     */
    private void downloadRemote() {
        CrashReporter.reportFabric("[Remote Select Frag] internet accessible. Starting download");
        NetworkChangeReceiver.getInstance().unsubscribeObserver(this);

        ProgressDialogController pdc = new ProgressDialogController(getActivity());

        FakeDownloadRemote fakeDownloadRemote = new FakeDownloadRemote();
        if (downloadHandler == null) {
            downloadHandler = new RemoteDownloadHandler(callback, currentRemoteObj, getActivity(), fakeDownloadRemote);
        } else {
            downloadHandler.setCurrentRemoteObj(currentRemoteObj);
        }
        callback.getManager().downloadSingleRemote(currentRemoteObj.getRemoteId(), downloadHandler, pdc, getString(R.string.downloading_remotes));

        // the fake download animation starts without waiting for the real download
        fakeDownloadRemote.startFakeDownload(pdc);

    }

    /**
     * Reached from the adapter after it cleared app data because a thumbnail stream was null.
     */
    @Override
    public void onRemoteFailedToLoad() {
        callback.restartApp();
    }

}
