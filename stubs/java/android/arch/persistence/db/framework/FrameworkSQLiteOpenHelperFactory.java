// Stand-in for Room (android.arch.persistence.db:db-framework 1.1): FrameworkSQLiteOpenHelperFactory.
package android.arch.persistence.db.framework;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Helpers over android.database.sqlite's SQLiteOpenHelper. */
public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    @Override
    public SupportSQLiteOpenHelper create(final SupportSQLiteOpenHelper.Configuration configuration) {
        final SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        final SQLiteOpenHelper helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(wrap(db));
            }
        };
        return new SupportSQLiteOpenHelper() {
            @Override
            public SupportSQLiteDatabase getWritableDatabase() {
                return wrap(helper.getWritableDatabase());
            }
        };
    }

    /**
     * Each call builds a new wrapper offering only execSQL and query(String); the real factory
     * keeps one wrapper per open database.
     */
    private static SupportSQLiteDatabase wrap(final SQLiteDatabase db) {
        return new SupportSQLiteDatabase() {
            @Override
            public void execSQL(String sql) {
                db.execSQL(sql);
            }

            @Override
            public Cursor query(String sql) {
                return db.rawQuery(sql, null);
            }
        };
    }
}
