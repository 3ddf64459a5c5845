package chat.rocket.android.helper

import android.content.Context
import android.net.ConnectivityManager

object NetworkHelper {
    private lateinit var connectivityManager: ConnectivityManager

    /** Called once at the start of the app. */
    fun init(context: Context) {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /** Whether the device has a connected network; no outside host is asked. */
    fun hasInternetAccess(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
