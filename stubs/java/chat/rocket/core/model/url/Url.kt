// Stand-in for the Rocket.Chat Kotlin SDK (chat.rocket.core.model.url, 2018): link previews of messages.
package chat.rocket.core.model.url

data class Url(val url: String, val meta: Meta?, val parsedUrl: ParsedUrl?)

data class Meta(val title: String?, val description: String?, val imageUrl: String?, val raw: Map<String, String>)

data class ParsedUrl(val host: String?, val hash: String?, val pathname: String?, val protocol: String?,
                     val port: String?, val search: String?, val hostname: String?)
