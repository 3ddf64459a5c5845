/*
 * Renders message markdown into styled text, using the injected span configuration to decide how
 * each element is drawn.
 */
package chat.rocket.android.helper

import android.app.Application
import javax.inject.Inject
import ru.noties.markwon.Markwon
import ru.noties.markwon.SpannableConfiguration

class MessageParser @Inject constructor(val context: Application, private val configuration: SpannableConfiguration) {

    /** A message's markdown as styled text. */
    fun renderMarkdown(text: String): CharSequence = Markwon.markdown(configuration, text)
}
