/*
 * Static d, i and e calls all log through one shared Logger, which formats the message and hands
 * it to every attached reporter; ConsoleReporter writes to the Android log under its tag.
 */
package com.valderen.core;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Library logging: messages go to the reporters attached to the default logger.
 * A message is formatted only when arguments are given.
 */
public class Logger {
	private static final Logger defaultLogger = new Logger();
	/**
	 * Copy-on-write lets a reporter be attached while another thread is iterating the list.
	 */
	private final List<Reporter> reporters = new CopyOnWriteArrayList<Reporter>();

	public interface Reporter {
		void report(int priority, String message);
	}

	public static class ConsoleReporter implements Reporter {
		private final String tag;

		public ConsoleReporter(String tag) {
			this.tag = tag;
		}

		@Override
		public void report(int priority, String message) {
			Log.println(priority, tag, message);
		}
	}

	public static Logger defaultLogger() {
		return defaultLogger;
	}

	public void attachReporter(Reporter reporter) {
		reporters.add(reporter);
	}

	public static void d(String format, Object... args) {
		defaultLogger.log(Log.DEBUG, format, args);
	}

	public static void i(String format, Object... args) {
		defaultLogger.log(Log.INFO, format, args);
	}

	public static void e(String format, Object... args) {
		defaultLogger.log(Log.ERROR, format, args);
	}

	private void log(int priority, String format, Object... args) {
		// With no reporter attached, formatting is skipped entirely.
		if (reporters.isEmpty()) {
			return;
		}
		// Without arguments the text is used as is, so d("100%") prints literally, while
		// e("Storing %s failed: %s", key, e) is formatted.
		String message = args.length > 0 ? String.format(format, args) : format;
		for (Reporter reporter : reporters) {
			reporter.report(priority, message);
		}
	}
}
