package chat.rocket.android.server.infraestructure

/** A row of the table `server` (RocketChatDatabase). */
data class ServerEntity(val id: Long, val name: String, val host: String, val avatar: String)
