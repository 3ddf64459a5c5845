/*
 * Runs keyed fetches through a bounded queue and reports each outcome both to the owning group's
 * handler and to a shared progress source. add() queues one Fetch per key, and startWaiting()
 * launches queued fetches while fewer than maxConcurrent are running. Each fetch result is posted
 * to the main looper, where the group handler receives the content along with a defer; settling
 * that defer ends the fetch. end() updates the global and per-group counters under the manager's
 * lock, sends callbacks and progress outside the lock, then refills the freed slot.
 */
package com.valderen.android.fetcher;

import android.os.Handler;
import android.os.Looper;

import com.valderen.android.events.ProgressEventSource;
import com.valderen.core.Promise;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fetches groups of keys, at most maxConcurrent at once. Each fetched resource goes to its group's handler on the
 * main looper; the handler settles the defer once it has used the content. Progress is published as it goes.
 */
public class ResourceFetchManager<T> {
	private final int maxConcurrent;
	private final ResourceFetcher<T> fetcher;
	private final ProgressEventSource progress = new ProgressEventSource.Base();
	private final Handler main = new Handler(Looper.getMainLooper());
	private final LinkedList<Fetch> waiting = new LinkedList<Fetch>();
	/**
	 * Counts fetches started and not yet ended; startWaiting() raises it and end() lowers it, so
	 * it bounds concurrency.
	 */
	private int running;
	/**
	 * Keys added across all groups; the final complete event fires when completed plus failed
	 * reaches this count.
	 */
	private int total;
	private int completed;
	private int failed;
	private boolean stopped;

	public interface FetchHandler<T> {
		void onBeginFetch(String key);

		void onContent(String key, T content, Promise.Defer<T> defer) throws Exception;

		void onEndFetch(String key, boolean success);

		void onComplete(int completedCount, int failedCount, int total);
	}

	public static class FetchGroup<T> {
		private final List<String> keys;
		private final FetchHandler<T> handler;
		private int completed;
		private int failed;

		public FetchGroup(List<String> keys, FetchHandler<T> handler) {
			this.keys = keys;
			this.handler = handler;
		}

		public FetchGroup(String key, FetchHandler<T> handler) {
			this(Collections.singletonList(key), handler);
		}
	}

	public ResourceFetchManager(int maxConcurrent, ResourceFetcher<T> defaultFetcher) {
		this.maxConcurrent = maxConcurrent;
		this.fetcher = defaultFetcher;
	}

	public ProgressEventSource getProgressEventSource() {
		return progress;
	}

	/**
	 * total grows before any fetch starts, so a fetch that ends synchronously still sees the full
	 * count. With maxConcurrent 2 and an empty queue, a group of five keys starts two fetches and
	 * leaves three waiting.
	 */
	public synchronized void add(FetchGroup<T> group) {
		total += group.keys.size();
		for (String key : group.keys) {
			waiting.add(new Fetch(group, key));
		}
		startWaiting();
	}

	/**
	 * Only queued fetches are dropped: running ones still end and report, but startWaiting()
	 * launches nothing more.
	 */
	public synchronized void stop() {
		stopped = true;
		waiting.clear();
	}

	private synchronized void startWaiting() {
		while (!stopped && running < maxConcurrent && !waiting.isEmpty()) {
			running++;
			waiting.poll().start();
		}
	}

	private class Fetch {
		private final FetchGroup<T> group;
		private final String key;

		Fetch(FetchGroup<T> group, String key) {
			this.group = group;
			this.key = key;
		}

		void start() {
			group.handler.onBeginFetch(key);
			// any() passes on both success and failure, and the post moves delivery to the main
			// looper whatever thread settles the fetch.
			fetcher.fetch(key).any(new Promise.Handler<T>() {
				@Override
				public void trigger(final Promise.Triggered<T> fetched) {
					main.post(new Runnable() {
						@Override
						public void run() {
							deliver(fetched);
						}
					});
				}
			});
		}

		private void deliver(Promise.Triggered<T> fetched) {
			// A failed fetch ends at once and never reaches onContent.
			if (!fetched.wasSuccessful()) {
				end(false);
				return;
			}
			// The fetch ends only when the handler settles this defer, so until then it keeps its
			// slot in running.
			Promise.Defer<T> defer = Promise.defer();
			defer.promise.any(new Promise.Handler<T>() {
				@Override
				public void trigger(Promise.Triggered<T> used) {
					end(used.wasSuccessful());
				}
			});
			try {
				group.handler.onContent(key, fetched.getResult(), defer);
			} catch (Exception e) {
				// An exception from onContent fails the fetch; if the handler had already settled
				// the defer, this second settle is ignored, so end() runs once.
				defer.rejectWithException(e);
			}
		}

		private void end(boolean success) {
			boolean all;
			synchronized (ResourceFetchManager.this) {
				running--;
				if (success) {
					completed++;
					group.completed++;
				} else {
					failed++;
					group.failed++;
				}
				// Decided inside the lock, so only the end that brings completed plus failed up to
				// total sees it true.
				all = completed + failed == total;
			}
			group.handler.onEndFetch(key, success);
			// The last argument is the remaining count: with total 5, completed 2 and failed 1, it
			// is 2.
			progress.notify(ProgressEventSource.Events.progress(total, completed, failed, total - completed - failed));
			if (all) {
				progress.notify(ProgressEventSource.Events.complete(failed == 0));
			}
			if (group.completed + group.failed == group.keys.size()) {
				group.handler.onComplete(group.completed, group.failed, group.keys.size());
			}
			// Refills the slot this fetch freed, after the group's callbacks above have run.
			startWaiting();
		}
	}
}
