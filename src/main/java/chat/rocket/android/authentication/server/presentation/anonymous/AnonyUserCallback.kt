/*
 * Callbacks for when the anony user is made or its creation is canceled.
 */
package chat.rocket.android.authentication.server.presentation.anonymous

interface AnonyUserCallback {
    fun onAnonyUserMade()

    fun onAnonyUserCreationCanceled()
}
