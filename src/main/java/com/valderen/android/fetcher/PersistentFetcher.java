/*
 * Fetches one key with a ResourceFetcher until a fetch succeeds. Each failure is logged and
 * schedules another fetch after a delay that doubles from 1 s up to a 60 s cap. Results are
 * handled on the main looper: a success goes to the listener, if one is set, and schedules no
 * further fetch. start clears any pending retry and resets the delay.
 */
package com.valderen.android.fetcher;

import android.os.Handler;
import android.os.Looper;

import com.valderen.core.Logger;
import com.valderen.core.Promise;

/**
 * Fetches one key until it succeeds, retrying with a growing delay; the listener is called on the main looper.
 */
public class PersistentFetcher<T> {
	/**
	 * The delays run 1000, 2000, 4000 and so on to 32000 ms, then stay at 60000 ms.
	 */
	private static final long FIRST_RETRY_DELAY = 1000;
	private static final long MAX_RETRY_DELAY = 60000;

	private final ResourceFetcher<T> fetcher;
	private final String key;
	/**
	 * Bound to the main looper, so result handling, listener calls and retries all run on the main
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Read at delivery time, so it can be set any time before a result arrives; a result that
	 * arrives while it is null is dropped.
	 */
	private Listener<T> listener;
	private long retryDelay;

	private final Runnable retry = new Runnable() {
		@Override
		public void run() {
			fetch();
		}
	};

	public interface Listener<T> {
		void fetcherRetrieved(String key, T resource);
	}

	public PersistentFetcher(ResourceFetcher<T> fetcher, String key) {
		this.fetcher = fetcher;
		this.key = key;
	}

	public PersistentFetcher<T> setListener(Listener<T> listener) {
		this.listener = listener;
		return this;
	}

	public void start() {
		// Cancels a retry waiting from an earlier run, so a second start does not leave a second
		// scheduled fetch.
		handler.removeCallbacks(retry);
		retryDelay = FIRST_RETRY_DELAY;
		fetch();
	}

	private void fetch() {
		fetcher.fetch(key).any(new Promise.Handler<T>() {
			@Override
			public void trigger(final Promise.Triggered<T> fetched) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (fetched.wasSuccessful()) {
							if (listener != null) {
								// A success schedules nothing more, so the retries stop here.
								listener.fetcherRetrieved(key, fetched.getResult());
							}
						} else {
							Logger.e("Fetching %s failed (%s), retrying in %d ms", key, fetched.getException(), retryDelay);
							// Waits the current delay, then doubles it for the next failure: the
							// first failure waits 1000 ms and the second 2000 ms.
							handler.postDelayed(retry, retryDelay);
							// From 32000 ms, doubling gives 64000, which is capped at 60000.
							retryDelay = Math.min(retryDelay * 2, MAX_RETRY_DELAY);
						}
					}
				});
			}
		});
	}
}
