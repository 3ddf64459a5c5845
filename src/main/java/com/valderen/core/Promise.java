package com.valderen.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that arrives later. Handlers run on the thread that settles the promise, or at once when it
 * has already settled; an exception thrown by a handler fails the promise that {@link #then} or
 * {@link #any} returned.
 */
public class Promise<T> {
	private Outcome<T> outcome;
	private final List<Runnable> waiting = new ArrayList<Runnable>();

	public interface Handler<T> {
		void trigger(Triggered<T> triggered) throws Exception;
	}

	public interface Triggered<T> {
		T getResult();

		boolean wasSuccessful();

		Exception getException();
	}

	public static class Defer<T> {
		public final Promise<T> promise = new Promise<T>();

		public void resolveWithResult(T result) {
			promise.settle(new Outcome<T>(result, null));
		}

		public void rejectWithException(Exception exception) {
			promise.settle(new Outcome<T>(null, exception));
		}
	}

	public static <T> Defer<T> defer() {
		return new Defer<T>();
	}

	public static <T> Promise<T> withException(Exception exception) {
		Defer<T> defer = defer();
		defer.rejectWithException(exception);
		return defer.promise;
	}

	/** Runs the handler on success; a failure passes on to the returned promise. */
	public Promise<T> then(Handler<T> handler) {
		return chain(handler, true);
	}

	/** Runs the handler on success and on failure. */
	public Promise<T> any(Handler<T> handler) {
		return chain(handler, false);
	}

	private Promise<T> chain(final Handler<T> handler, final boolean successOnly) {
		final Promise<T> next = new Promise<T>();
		whenSettled(new Runnable() {
			@Override
			public void run() {
				if (!successOnly || outcome.wasSuccessful()) {
					try {
						handler.trigger(outcome);
					} catch (Exception e) {
						next.settle(new Outcome<T>(null, e));
						return;
					}
				}
				next.settle(outcome);
			}
		});
		return next;
	}

	private void whenSettled(Runnable runnable) {
		synchronized (this) {
			if (outcome == null) {
				waiting.add(runnable);
				return;
			}
		}
		runnable.run();
	}

	private void settle(Outcome<T> outcome) {
		List<Runnable> run;
		synchronized (this) {
			if (this.outcome != null) {
				return;
			}
			this.outcome = outcome;
			run = new ArrayList<Runnable>(waiting);
			waiting.clear();
		}
		for (Runnable runnable : run) {
			runnable.run();
		}
	}

	private static class Outcome<T> implements Triggered<T> {
		private final T result;
		private final Exception exception;

		Outcome(T result, Exception exception) {
			this.result = result;
			this.exception = exception;
		}

		@Override
		public T getResult() {
			return result;
		}

		@Override
		public boolean wasSuccessful() {
			return exception == null;
		}

		@Override
		public Exception getException() {
			return exception;
		}
	}
}
