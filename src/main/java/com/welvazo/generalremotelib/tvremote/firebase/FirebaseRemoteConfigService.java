/*
 * Fetches Firebase Remote Config values, activates them on success and then tells every subscribed
 * listener; getString reads whatever was last activated.
 */
package com.welvazo.generalremotelib.tvremote.firebase;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valderen.android.services.ConfigService;

import java.util.ArrayList;
import java.util.List;

/** Firebase Remote Config as a ConfigService: subscribers hear of every activated fetch. */
public class FirebaseRemoteConfigService implements ConfigService {
    /**
     * A fetch within an hour of the last one is answered from the cache.
     */
    private static final long CACHE_EXPIRATION_SECONDS = 3600;
    private final List<Listener> listeners = new ArrayList<>();

    public void fetchRemoteConfiguration() {
        FirebaseRemoteConfig.getInstance().fetch(CACHE_EXPIRATION_SECONDS).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // A failed fetch activates nothing and notifies no one.
                if (task.isSuccessful()) {
                    FirebaseRemoteConfig.getInstance().activateFetched();
                    // Iterating a copy lets a listener subscribe from inside its callback without
                    // breaking the loop.
                    for (Listener listener : new ArrayList<>(listeners)) {
                        listener.onConfigChanged(FirebaseRemoteConfigService.this);
                    }
                }
            }
        });
    }

    @Override
    public void subscribe(Listener listener) {
        // A listener added twice is called twice per fetch.
        listeners.add(listener);
    }

    @Override
    public String getString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }
}
