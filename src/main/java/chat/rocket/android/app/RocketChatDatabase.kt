/*
 * Room database that hands out the ServerDao for its queries.
 */
package chat.rocket.android.app

import android.arch.persistence.room.RoomDatabase
import chat.rocket.android.server.infraestructure.ServerDao

abstract class RocketChatDatabase : RoomDatabase() {
    abstract fun serverDao(): ServerDao
}
