/*
 * Built by Dagger from the shared ChatRoomsRepository singleton; declares no methods.
 */
package chat.rocket.android.server.domain

import javax.inject.Inject

class GetPopularChatRoomsInteractor @Inject constructor(private val repository: ChatRoomsRepository)
