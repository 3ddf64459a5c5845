/*
 * Loads the members of one room and shows them. Inside a coroutine controlled by the
 * CancelStrategy, it asks the server for the list, maps it to display rows and passes them to
 * MembersView, showing a loading state around the request.
 */
package chat.rocket.android.members.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.members.viewmodel.MemberViewModelMapper
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.infraestructure.RocketChatClientFactory
import chat.rocket.android.util.extensions.launchUI
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.getMembers
import chat.rocket.core.internal.rest.getRoomType
import javax.inject.Inject

class MembersPresenter @Inject constructor(private val view: MembersView,
                                           navigator: MembersNavigator,
                                           private val strategy: CancelStrategy,
                                           serverInteractor: GetCurrentServerInteractor,
                                           factory: RocketChatClientFactory,
                                           private val mapper: MemberViewModelMapper) {
    /**
     * The !! throws NullPointerException at construction when no current server is set.
     */
    private val client = factory.create(serverInteractor.get()!!)

    fun loadChatRoomsMembers(chatRoomId: String, chatRoomType: String) {
        launchUI(strategy) {
            view.showLoading()
            try {
                // Asks for offset 0 and count 60, so only the first page of up to 60 members is
                // shown. getRoomType turns the type string from the fragment arguments into the
                // client's room type.
                view.showMembers(mapper.mapToMemberViewModelList(client.getMembers(chatRoomId, getRoomType(chatRoomType), 0, 60)))
            } catch (ex: RocketChatException) {
                // The server's message is shown when there is one; otherwise the view shows its
                // generic error. Other exception types are not caught here.
                ex.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
            } finally {
                // Runs whether the request succeeds or fails, so the loading view never stays up
                // after a failure.
                view.hideLoading()
            }
        }
    }
}
