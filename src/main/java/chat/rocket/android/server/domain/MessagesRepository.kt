package chat.rocket.android.server.domain

interface MessagesRepository
