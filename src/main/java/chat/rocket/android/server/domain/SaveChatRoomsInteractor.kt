/*
 * Receives the same ChatRoomsRepository singleton that the two read interactors get.
 */
package chat.rocket.android.server.domain

import javax.inject.Inject

class SaveChatRoomsInteractor @Inject constructor(private val repository: ChatRoomsRepository)
