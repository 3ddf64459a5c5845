package chat.rocket.android.server.infraestructure

import chat.rocket.core.RocketChatClient

/** The realtime connection to one server, over its client. */
class ConnectionManager(val client: RocketChatClient)
