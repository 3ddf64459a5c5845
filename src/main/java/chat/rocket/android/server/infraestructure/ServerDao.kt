/*
 * Declares no queries; AppModule takes its instance from the database's serverDao().
 */
package chat.rocket.android.server.infraestructure

interface ServerDao
