/*
 * Sets up the process-wide RemoteManager that the remote library works through. init runs only
 * while no manager exists. It starts a 30-second watchdog and counts restarts, then builds the
 * manager at once if remote config already holds the AWS keys. Otherwise it registers as the
 * config observer, fetches the config, and builds the manager in remoteConfUpdated. Building
 * registers the sign-in preamble and the two S3 storage providers, creates the manager, and may
 * wipe app data and restart. If initDownloadDialog does not cancel the watchdog first, the
 * watchdog forces that wipe and restart.
 */
package com.welvazo.generalremotelib.tools;

import android.content.Context;
import android.os.Handler;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.remoteconfig.GeneralRemoteConfigObserver;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.welvazo.generalremotelib.tvremote.RoutableResourceFetcher;
import com.welvazo.generalremotelib.tvremote.TVRemote;
import com.welvazo.generalremotelib.tvremote.TVRemoteHelper;
import com.welvazo.generalremotelib.tvremote.aws.AWSS3ResourceFetcher;
import com.valderen.android.ui.ProgressDialogController;
import com.valderen.core.Logger;
import com.valderen.irwave.WaveIR;
import com.valderen.remotemanager.RemoteManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GeneralRemoteManagerLocalAdapter implements GeneralRemoteConfigObserver {

    private static int initCount = 0;
    /**
     * Static and shared by all instances. It stays null until initManager or reviveManager sets
     * it.
     */
    private static RemoteManager manager;
    /**
     * Once reviveManager sets this, downloadStartTimer no longer posts the watchdog.
     */
    private static boolean managerRevived = false;
    /**
     * Dereferenced without a check in initManager and retryFailingRemotes, so the controller must
     * still be alive when those run.
     */
    private WeakReference<MainActivityController> mainActivityController;
    private ProgressDialogController pdc;

    public static RemoteManager getManager() {
        return manager;
    }

    private AWSCredentialsProvider primaryCredentials;
    private AWSCredentialsProvider secondaryCredentials;
    private LocalAdapterCallback localAdapterCallback;
    private Handler downloadStartHandler;
    /**
     * Posted for 30000 ms by downloadStartTimer. If it fires, it forces retryFailingRemotes(true),
     * which clears app data and restarts.
     */
    private Runnable downloadTimerRunnable = new Runnable() {
        @Override
        public void run() {

            CrashReporter.reportFabric("download timer finished running and havent dismissed. deleting app data and restarting");
            retryFailingRemotes(true);


        }
    };

    public GeneralRemoteManagerLocalAdapter() {
    }

    public void init(WeakReference<MainActivityController> mainActivityController, boolean firstAppOpen, ProgressDialogController pdc, LocalAdapterCallback localAdapterCallback) {

        // A second call returns here once a manager exists. The timer is not restarted and the
        // restart count is not bumped again.
        if (manager != null) return;

        // The timer starts before the config check, so time spent waiting for a config fetch
        // counts toward the 30 seconds.
        downloadStartTimer();

        this.mainActivityController = mainActivityController;
        this.pdc = pdc;
        this.localAdapterCallback = localAdapterCallback;

        // Persisted across restarts. For example, a stored 2 is written back as 3 and reported as
        // 3.
        int sessionRestarts = SharedPrefs.getInstance().getSessionRestarts() + 1;
        SharedPrefs.getInstance().setSessionRestarts(sessionRestarts);
        CrashReporter.reportFabric(String.format("Manager init count (restarts did in this session): %s", sessionRestarts));


        // Only the primary access key is checked. The secondary keys are read later whether or not
        // they are set.
        if (hasAwsKeys()) {
            setCredentials();
            initManager(pdc);


        } else {
            //config not fetched yet
            MainActivityController.getRemoteConfig().setGeneralRemoteObserver(this);
            MainActivityController.getRemoteConfig().fetchData();
        }


    }

    @Override
    public void remoteConfUpdated() {
        // The manager == null guard keeps repeated config updates from building a second manager.
        // It uses the pdc stored by init.
        if (hasAwsKeys() && manager == null) {
            setCredentials();
            initManager(pdc);
        }
    }


    public void initDownloadDialog(Context context, ProgressDialogController progressDialogController) {
        // Stopping the watchdog here is what keeps a started download from triggering the
        // wipe-and-restart.
        cancelDownloadStartTimer();

        System.out.println("download dialog initiated!");

        TVRemote.showProgress(progressDialogController, context.getResources().getString(R.string.downloading));

    }

    private void initManager(ProgressDialogController pdc) {
        // The configurator reads primaryCredentials and secondaryCredentials. Both paths into
        // initManager call setCredentials first, so those fields are set.
        registerProviders();

        //noinspection deprecation
        mainActivityController.get().getActivity().setVolumeControlStream(WaveIR.getOutputStream());
        Logger.defaultLogger().attachReporter(new Logger.ConsoleReporter("Logger"));
        // Names of the files under assets/remotes with their extensions removed; they are used as
        // the local thumbnail list.
        ArrayList<String> localRemotesList = LocalRemoteStorageChecker.getAssetsList(mainActivityController.get().getContext(), "remotes");
        TVRemoteHelper.setLocalRemotesThumbnails(localRemotesList);


        OzviLogger.d("local remotes thumbnail list:");

        for (String localRemoteNameItem: localRemotesList) {
            OzviLogger.d("assest: " + localRemoteNameItem);
        }

        TVRemoteHelper.configure(mainActivityController.get().getActivity());
        manager = TVRemoteHelper.getManager(mainActivityController.get(), pdc);

        manager.setLocale("en");

        CrashReporter.reportFabric("Manager ready, Is it null tho? " + (manager==null));




        // With false, this wipes and restarts only if remotes were never fully downloaded and this
        // is not the first app start.
        retryFailingRemotes(false);

    }

    public void downloadStartTimer() {
        System.out.println("download start timer stopped!");

        if (managerRevived) return;

        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. The runnable later runs on that thread.
        downloadStartHandler = new Handler();
        downloadStartHandler.postDelayed(downloadTimerRunnable, 30000);     //actual timer setup
    }

    public void cancelDownloadStartTimer() {

        // downloadStartHandler is null when the timer never started or was already cancelled; a
        // second call returns here.
        if (downloadStartHandler == null) return;

        downloadStartHandler.removeCallbacks(downloadTimerRunnable);
        downloadTimerRunnable = null;
        downloadStartHandler = null;
    }

    private void registerProviders() {

        TVRemoteHelper.configure(new AnonymousFirebaseSignIn());

        TVRemoteHelper.configure(new TVRemoteHelper.StorageProvidersConfigurator() {
            @Override
            public void configure(RoutableResourceFetcher resourceFetcher) {


                // Each bucket reference from remote config is routed to its own S3 fetcher, paired
                // with the credentials for that bucket.
                resourceFetcher.setProvider(MainActivityController.getRemoteConfig().primaryBucketRef(), new AWSS3ResourceFetcher(primaryCredentials, MainActivityController.getRemoteConfig().primaryBucketName()));
                resourceFetcher.setProvider(MainActivityController.getRemoteConfig().secondaryBucketRef(), new AWSS3ResourceFetcher(secondaryCredentials, MainActivityController.getRemoteConfig().secondaryBucketName()));
            }
        });
    }


    public void retryFailingRemotes(boolean forceDelete) {
        int appStartupCount = SharedPrefs.getInstance().getAppStartupCount();
        CrashReporter.reportFabric("appStartCount: " + appStartupCount);
        // Example: downloads not completed and startup count 2 means wipe and restart; count 1
        // means wait. forceDelete true always wipes.
        if ((!SharedPrefs.getInstance().getDownloadRemotesOnceCompleted() && appStartupCount > 1) || forceDelete) {
            CrashReporter.reportFabric(String.format("App startup count is %s, and remotes were not downloaded.trying to refetch them", "" + appStartupCount));

            CrashReporter.reportFabric(SharedPrefs.getInstance().getCrashReportString());
            CrashReporter.reportFabric("CLEARING CACHE");

            MyUtils.clearAppData(mainActivityController.get().getActivity().getApplicationContext());
            mainActivityController.get().restartApp();
            CrashReporter.reportFabric("RESTART APP");
        }

    }


    private boolean hasAwsKeys() {
        // False when the primary access key is null or empty.
        return MainActivityController.getRemoteConfig().primaryAWSAccessKey() != null && !MainActivityController.getRemoteConfig().primaryAWSAccessKey().isEmpty();
    }

    private void setCredentials() {
        // The getters read remote config on every call, so the same provider returns whatever keys
        // the config holds at that moment.
        primaryCredentials = new StaticCredentialsProvider(new AWSCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return MainActivityController.getRemoteConfig().primaryAWSAccessKey();
            }

            @Override
            public String getAWSSecretKey() {
                return MainActivityController.getRemoteConfig().primaryAWSSecretKey();
            }
        });

        secondaryCredentials = new StaticCredentialsProvider((new AWSCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return MainActivityController.getRemoteConfig().secondaryAWSAccessKey();
            }

            @Override
            public String getAWSSecretKey() {
                return MainActivityController.getRemoteConfig().secondaryAWSSecretKey();
            }
        }));
    }

    /**
     * Replaces the manager from a different listener without setting up credentials or providers.
     * It sets managerRevived first so no watchdog is started after this.
     */
    public static void reviveManager(RemoteManager.Listener listener, ProgressDialogController pdc) {
        managerRevived = true;
        manager = TVRemoteHelper.getManager(listener, pdc);

    }

    public interface LocalAdapterCallback {
        Context getContext();
    }


}
