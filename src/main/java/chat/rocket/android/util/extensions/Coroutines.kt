/*
 * launchUI starts a coroutine on the Android main thread whose parent is the strategy's job, so
 * cancelling that job cancels the coroutine. It returns the new coroutine's own Job.
 */
package chat.rocket.android.util.extensions

import chat.rocket.android.core.lifecycle.CancelStrategy
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

fun launchUI(strategy: CancelStrategy, block: suspend CoroutineScope.() -> Unit): Job =
        launch(context = UI, parent = strategy.jobs, block = block)
