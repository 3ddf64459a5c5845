/*
 * Dagger builds it through its constructor with the singleton ChatRoomsRepository.
 */
package chat.rocket.android.server.domain

import javax.inject.Inject

class GetChatRoomsInteractor @Inject constructor(private val repository: ChatRoomsRepository)
