// Stand-in for Room (android.arch.persistence.room:runtime 1.1): android.arch.persistence.room.RoomOpenHelper.
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.database.Cursor;

/** Makes the tables of a new database; checks that an opened one has the schema of this build. */
public class RoomOpenHelper extends SupportSQLiteOpenHelper.Callback {
    private final Delegate mDelegate;
    private final String mIdentityHash;

    public RoomOpenHelper(DatabaseConfiguration configuration, Delegate delegate, String identityHash) {
        super(delegate.version);
        mDelegate = delegate;
        mIdentityHash = identityHash;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        mDelegate.createAllTables(db);
        mDelegate.onCreate(db);
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change throws here, and the constructor ignores its configuration; the
        // real helper first runs the configured migrations or destructive fallback.
        throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " is necessary.");
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        Cursor cursor = db.query("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1");
        try {
            if (!cursor.moveToFirst() || !mIdentityHash.equals(cursor.getString(0))) {
                throw new IllegalStateException("Room cannot verify the data integrity: the schema has changed.");
            }
        } finally {
            cursor.close();
        }
        mDelegate.onOpen(db);
    }

    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        protected abstract void dropAllTables(SupportSQLiteDatabase database);

        protected abstract void createAllTables(SupportSQLiteDatabase database);

        protected abstract void onOpen(SupportSQLiteDatabase database);

        protected abstract void onCreate(SupportSQLiteDatabase database);

        protected abstract void validateMigration(SupportSQLiteDatabase db);
    }
}
