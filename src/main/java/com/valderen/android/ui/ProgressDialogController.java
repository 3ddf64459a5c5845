/*
 * Binds one progress source at a time to a ProgressDialog. start() closes any previous dialog,
 * shows a new one and subscribes. Events are handled on the UI thread to set the message or the
 * bar, and the completed event unsubscribes and dismisses the dialog.
 */
package com.valderen.android.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import com.valderen.android.events.EventSource;
import com.valderen.android.events.ProgressEventSource;

/**
 * Shows a progress source in a non-cancelable dialog until the source completes.
 */
public class ProgressDialogController implements EventSource.Observer<ProgressEventSource.Event> {
	private final Activity activity;
	private ProgressDialog progress;
	private EventSource<ProgressEventSource.Event> source;

	public ProgressDialogController(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Call on the main thread.
	 *
	 * @param style a ProgressDialog style (1 = horizontal bar)
	 */
	public void start(int style, String title, ProgressEventSource source) {
		// Without this, an earlier dialog would stay on screen and its source would keep sending
		// events here.
		close();
		progress = new ProgressDialog(activity);
		progress.setProgressStyle(style);
		progress.setTitle(title);
		progress.setCancelable(false);
		progress.show();
		this.source = source;
		source.subscribe(this);
	}

	@Override
	public void onObservableEvent(final EventSource<ProgressEventSource.Event> source,
			final ProgressEventSource.Event event) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Events queued from a source that has since been replaced or closed are dropped,
				// because it no longer matches the field.
				if (source != ProgressDialogController.this.source) {
					return;
				}
				switch (event.kind) {
					case MESSAGE:
						progress.setMessage(event.message);
						break;
					case PROGRESS:
						progress.setMax(event.total);
						progress.setProgress(event.completed);
						break;
					case COMPLETED:
						close();
						break;
				}
			}
		});
	}

	private void close() {
		// Guarded by source, so closing twice, or before any start, does nothing.
		if (source != null) {
			source.unsubscribe(this);
			source = null;
			progress.dismiss();
		}
	}
}
