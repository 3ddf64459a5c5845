/*
 * Screen contract for the members list: rows to show, a loading indicator to toggle, and two kinds
 * of error message.
 */
package chat.rocket.android.members.presentation

import chat.rocket.android.members.viewmodel.MemberViewModel

interface MembersView {

    fun showMembers(dataSet: List<MemberViewModel>)

    fun showLoading()

    fun hideLoading()

    fun showMessage(message: String)

    fun showGenericErrorMessage()
}
