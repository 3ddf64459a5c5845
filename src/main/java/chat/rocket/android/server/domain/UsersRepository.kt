/*
 * Declares no members; AppModule provides a singleton MemoryUsersRepository for it.
 */
package chat.rocket.android.server.domain

interface UsersRepository
