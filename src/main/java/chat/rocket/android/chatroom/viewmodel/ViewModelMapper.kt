/*
 * Turns server messages into the view models the chat lists draw. Each message gets a display
 * sender chosen by the server's real-name setting and a local time string. Its text has attachment
 * links appended before markdown rendering, and a preview block is built from its URL metadata.
 */
package chat.rocket.android.chatroom.viewmodel

import android.content.Context
import android.text.format.DateFormat
import chat.rocket.android.helper.MessageParser
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.domain.GetSettingsInteractor
import chat.rocket.android.server.domain.MessagesRepository
import chat.rocket.common.util.CalendarISO8601Converter
import chat.rocket.core.TokenRepository
import chat.rocket.core.model.Message
import java.util.Date
import javax.inject.Inject

class ViewModelMapper @Inject constructor(private val context: Context,
                                          private val parser: MessageParser,
                                          messagesRepository: MessagesRepository,
                                          private val tokenRepository: TokenRepository,
                                          localRepository: LocalRepository,
                                          serverInteractor: GetCurrentServerInteractor,
                                          private val getSettingsInteractor: GetSettingsInteractor) {
    /**
     * Read once, when the mapper is built; a missing current server throws then.
     */
    private val baseUrl = serverInteractor.get()!!

    fun map(messages: List<Message>): List<MessageViewModel> = messages.map { map(it) }

    fun map(message: Message): MessageViewModel {
        val useRealName = getSettingsInteractor.get(baseUrl)?.get("UI_Use_Real_Name")?.value == true
        // With real names on, a sender with no name falls back to the username, and a sender with
        // neither becomes an empty string.
        val sender = (if (useRealName) message.sender?.name else null) ?: message.sender?.username ?: ""
        val time = DateFormat.getTimeFormat(context).format(Date(CalendarISO8601Converter().toTimestamp(message.timestamp)))
        // Files are links to the server, which reads the user from the link
        val token = tokenRepository.get()
        // Each attachment becomes a markdown link in its own paragraph, carrying the saved user id
        // and auth token as query parameters.
        val files = message.attachments.orEmpty().joinToString("") {
            "\n\n[${it.title}]($baseUrl${it.titleLink}?rc_uid=${token?.userId}&rc_token=${token?.authToken})"
        }
        // Only URLs whose metadata has a title give a preview: the title, hostname and
        // description, each on its own line, with missing parts skipped.
        val previews = message.urls.orEmpty().mapNotNull { url ->
            url.meta?.title?.let { listOfNotNull(it, url.parsedUrl?.hostname, url.meta?.description).joinToString("\n") }
        }
        val reactions = message.reactions.orEmpty().map { (shortname, reaction) -> ReactionViewModel(message.id, shortname, reaction.usernames) }
        // Previews are separated by blank lines; when there are none, preview is null rather than
        // an empty string.
        return MessageViewModel(message, sender, time, parser.renderMarkdown(message.message + files),
                previews.takeIf { it.isNotEmpty() }?.joinToString("\n\n"), reactions)
    }
}
