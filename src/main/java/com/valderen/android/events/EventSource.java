package com.valderen.android.events;

public interface EventSource<T> {

	interface Observer<T> {
		void onObservableEvent(EventSource<T> source, T event);
	}

	void notify(T event);

	/** Subscribes the observer; it receives the last event sent before, if any. */
	void subscribe(Observer<T> observer);

	void unsubscribe(Observer<T> observer);
}
