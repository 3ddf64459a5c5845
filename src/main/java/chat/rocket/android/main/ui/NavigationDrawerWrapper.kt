/*
 * Lets callers mark a navigation drawer item checked by its id.
 */
package chat.rocket.android.main.ui

interface NavigationDrawerWrapper {
    fun setItemChecked(id: Int)
}
