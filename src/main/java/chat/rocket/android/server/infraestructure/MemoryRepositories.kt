package chat.rocket.android.server.infraestructure

import chat.rocket.android.server.domain.ChatRoomsRepository
import chat.rocket.android.server.domain.MessagesRepository
import chat.rocket.android.server.domain.RoomRepository
import chat.rocket.android.server.domain.UsersRepository

class MemoryChatRoomsRepository : ChatRoomsRepository

class MemoryMessagesRepository : MessagesRepository

class MemoryRoomRepository : RoomRepository

class MemoryUsersRepository : UsersRepository
