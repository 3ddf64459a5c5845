package chat.rocket.android.crashreporter

import com.crashlytics.android.Crashlytics

/**
 * A stateless object that only forwards lines to Crashlytics.
 */
object CrashReporterImpl {
    /** Adds a line to the log sent with a crash report. */
    fun reportFabric(line: String) = Crashlytics.log(line)
}
