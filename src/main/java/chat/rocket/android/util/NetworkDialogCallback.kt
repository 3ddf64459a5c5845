/*
 * A callback with a single action, tryConnectAgain, for retrying a connection.
 */
package chat.rocket.android.util

interface NetworkDialogCallback {
    fun tryConnectAgain()
}
