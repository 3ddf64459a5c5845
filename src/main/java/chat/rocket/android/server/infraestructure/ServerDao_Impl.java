/*
 * A Room implementation of ServerDao that holds the database it is built with and declares no
 * query methods.
 */
package chat.rocket.android.server.infraestructure;

import android.arch.persistence.room.RoomDatabase;

public class ServerDao_Impl implements ServerDao {
  private final RoomDatabase __db;

  public ServerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
