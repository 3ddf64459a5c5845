/*
 * Callbacks that MainPresenter drives: the result of the internet check, the end of logout, and
 * access to the hosting activity.
 */
package chat.rocket.android.main.presentation

import android.support.v7.app.AppCompatActivity

interface MainView {
    fun hasInternet()

    fun popNoInternetDialog()

    fun getActivity(): AppCompatActivity

    fun onLogout()
}
