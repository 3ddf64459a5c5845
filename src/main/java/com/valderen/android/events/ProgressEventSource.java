/*
 * A progress event for a download and a base source that delivers such events to observers. An
 * event is a message, a progress count or a completion, and Events builds each kind. Base keeps
 * the last event sent and replays it to each new subscriber. Observers sit in a copy-on-write
 * list, so notify loops over a snapshot, and subscribe or unsubscribe during delivery do not
 * disturb that loop. Observers are called on the thread that calls notify or subscribe.
 */
package com.valderen.android.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Progress of a download: messages, counts and completion.
 */
public interface ProgressEventSource extends EventSource<ProgressEventSource.Event> {

	enum Kind { MESSAGE, PROGRESS, COMPLETED }

	/**
	 * Only the fields of its kind carry data; the others are 0 or null.
	 */
	class Event {
		public final Kind kind;
		public final String message;
		public final int total;
		public final int completed;
		public final int failed;
		public final int pending;
		/**
		 * False only for a COMPLETED event built with complete(false); every other event is true.
		 */
		public final boolean successful;

		Event(Kind kind, String message, int total, int completed, int failed, int pending, boolean successful) {
			this.kind = kind;
			this.message = message;
			this.total = total;
			this.completed = completed;
			this.failed = failed;
			this.pending = pending;
			this.successful = successful;
		}
	}

	class Events {
		public static Event message(String message) {
			// For example, message("Connecting") gives kind MESSAGE, counts 0 and successful true.
			return new Event(Kind.MESSAGE, message, 0, 0, 0, 0, true);
		}

		public static Event progress(int total, int completed, int failed, int pending) {
			// The counts are passed through unchecked; the event does not verify that completed,
			// failed and pending add up to total.
			return new Event(Kind.PROGRESS, null, total, completed, failed, pending, true);
		}

		public static Event complete(boolean successful) {
			// complete(false) is the only way to get successful set to false.
			return new Event(Kind.COMPLETED, null, 0, 0, 0, 0, successful);
		}
	}

	class Base implements ProgressEventSource {
		/**
		 * The same observer subscribed twice receives every event twice.
		 */
		private final List<Observer<Event>> observers = new CopyOnWriteArrayList<Observer<Event>>();
		/**
		 * volatile, so subscribe on another thread sees the latest event.
		 */
		private volatile Event last;

		@Override
		public void notify(Event event) {
			// last is set before delivery, so a subscriber added during the loop still gets this
			// event by replay.
			last = event;
			for (Observer<Event> observer : observers) {
				observer.onObservableEvent(this, event);
			}
		}

		@Override
		public void subscribe(Observer<Event> observer) {
			observers.add(observer);
			// last is read once into a local, so the null check and the replay use the same event.
			Event event = last;
			if (event != null) {
				observer.onObservableEvent(this, event);
			}
		}

		@Override
		public void unsubscribe(Observer<Event> observer) {
			// Removes one occurrence; an observer that was never subscribed is ignored.
			observers.remove(observer);
		}
	}
}
