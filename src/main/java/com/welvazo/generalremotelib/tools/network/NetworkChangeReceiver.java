/*
 * Process-wide receiver for connectivity broadcasts that turns each broadcast into a yes/no
 * internet check and passes it to the subscribed NetworkObserver instances. A single instance is
 * created lazily, and the static isRegistered flag makes registration happen at most once until
 * unRegisterReceiver runs.
 */
package com.welvazo.generalremotelib.tools.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;

import java.util.ArrayList;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public static boolean isRegistered = false;

    private static NetworkChangeReceiver instance;
    private ArrayList<NetworkObserver> observersList;

    private NetworkChangeReceiver() {
    }

    public static NetworkChangeReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkChangeReceiver();
        }

        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        notifyObservers(hasInternet(context));
    }

    public void subscribeObserver(NetworkObserver observer) {
        // The list is created on first subscribe, and duplicates are ignored, so each observer is
        // called at most once per broadcast.
        if (observersList == null)
            observersList = new ArrayList<>();

        if (observersList.contains(observer))
            return;
        observersList.add(observer);
    }

    public void unsubscribeObserver(NetworkObserver observer) {
        if (observersList == null || !observersList.contains(observer))
            return;

        observersList.remove(observer);
    }

    public void notifyObservers(boolean hasInternet) {
        // If nothing was ever subscribed, the list is null and the resulting NullPointerException
        // is caught and reported here. A RuntimeException from one observer also ends the loop, so
        // later observers miss that change.
        try {
            for (NetworkObserver observer : observersList)
                if (observer != null) observer.hasInternet(hasInternet);
        } catch (RuntimeException e) {
            CrashReporter.reportFabric("[NetworkObserver] couldn't notify observer about network change. Reason: "
                    + e.getMessage());
        }
    }

    public static IntentFilter networkIntentFilterMaker() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(100);

        return filter;
    }

    public static boolean hasInternet(Context context) {
        // Any connection type that NetworkUtil reports, other than TYPE_NOT_CONNECTED, counts as
        // having internet.
        return NetworkUtil.getConnectivityStatus(context) != NetworkUtil.TYPE_NOT_CONNECTED;
    }

    public void registerReceiver(Activity activity) {
        // The flag is static and set before the system call, so a second call from any Activity
        // does nothing until unRegisterReceiver runs.
        if (isRegistered) return;
        isRegistered = true;

        activity.registerReceiver(NetworkChangeReceiver.getInstance(),
                NetworkChangeReceiver.networkIntentFilterMaker());
    }

    public void unRegisterReceiver(Activity activity) {
        if (!isRegistered) return;
        isRegistered = false;

        activity.unregisterReceiver(NetworkChangeReceiver.getInstance());
    }

    public void clearAllObservers() {
        if (observersList != null)
            observersList.clear();
    }
}
