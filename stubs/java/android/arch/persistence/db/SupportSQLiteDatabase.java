// Stand-in for Room (android.arch.persistence.db:db 1.1): android.arch.persistence.db.SupportSQLiteDatabase.
package android.arch.persistence.db;

import android.database.Cursor;

public interface SupportSQLiteDatabase {

    void execSQL(String sql);

    Cursor query(String sql);
}
