/*
 * Room database backed by a single table, server. createOpenHelper wraps a RoomOpenHelper whose
 * delegate creates the schema at version 1, drops it, and runs registered callbacks on create and
 * open. After a migration the delegate checks the server table against the expected columns and
 * index, and throws if they differ. The identity hash, written into room_master_table and also
 * passed to RoomOpenHelper, lets Room detect a schema mismatch. createInvalidationTracker watches
 * the server table, and serverDao lazily builds one shared ServerDao_Impl.
 */
package chat.rocket.android.app;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import chat.rocket.android.server.infraestructure.ServerDao;
import chat.rocket.android.server.infraestructure.ServerDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class RocketChatDatabase_Impl extends RocketChatDatabase {
  /**
   * volatile so the unlocked null check in serverDao sees an instance that another thread fully
   * built under the lock.
   */
  private volatile ServerDao _serverDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; RoomOpenHelper compares it with the stored version to choose
    // between creating and migrating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `server` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `host` TEXT NOT NULL, `avatar` TEXT NOT NULL)");
        // With this unique index, inserting a second row with an existing host violates the
        // constraint. validateMigration expects an index with this same name.
        _db.execSQL("CREATE UNIQUE INDEX `index_server_host` ON `server` (`host`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema identity hash. INSERT OR REPLACE keeps a single row there even
        // when the tables are created again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2af03520605f9569addb122a8712309d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only server is dropped. room_master_table stays, and its row is replaced when
        // createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `server`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the callbacks run, so both can use the open
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsServer = new HashMap<String, TableInfo.Column>(4);
        // The last argument is the primary-key position: 1 for id, 0 for columns outside the key.
        _columnsServer.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsServer.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsServer.put("host", new TableInfo.Column("host", "TEXT", true, 0));
        _columnsServer.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServer = new HashSet<TableInfo.Index>(1);
        _indicesServer.add(new TableInfo.Index("index_server_host", true, Arrays.asList("host")));
        final TableInfo _infoServer = new TableInfo("server", _columnsServer, _foreignKeysServer, _indicesServer);
        final TableInfo _existingServer = TableInfo.read(_db, "server");
        // The comparison covers columns, foreign keys (none expected) and indices. Any difference,
        // such as a missing index_server_host, throws with both table descriptions.
        if (! _infoServer.equals(_existingServer)) {
          throw new IllegalStateException("Migration didn't properly handle server(chat.rocket.android.server.infraestructure.ServerEntity).\n"
                  + " Expected:\n" + _infoServer + "\n"
                  + " Found:\n" + _existingServer);
        }
      }
    }, "2af03520605f9569addb122a8712309d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "server");
  }

  @Override
  public ServerDao serverDao() {
    // Fast path without the lock. The check is repeated inside synchronized so that racing threads
    // create only one ServerDao_Impl.
    if (_serverDao != null) {
      return _serverDao;
    } else {
      synchronized(this) {
        if(_serverDao == null) {
          _serverDao = new ServerDao_Impl(this);
        }
        return _serverDao;
      }
    }
  }
}
