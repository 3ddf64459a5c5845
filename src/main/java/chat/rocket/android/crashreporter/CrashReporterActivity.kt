package chat.rocket.android.crashreporter

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/** Base of the chat's activities: their creation and destruction go to the crash report's log. */
open class CrashReporterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashReporterImpl.reportFabric("${javaClass.simpleName} onCreate")
    }

    override fun onDestroy() {
        CrashReporterImpl.reportFabric("${javaClass.simpleName} onDestroy")
        super.onDestroy()
    }
}
