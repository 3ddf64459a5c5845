// Stand-in for Room (android.arch.persistence.room:runtime 1.1): android.arch.persistence.room.RoomDatabase.
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;

import java.util.List;

public abstract class RoomDatabase {
    protected volatile SupportSQLiteDatabase mDatabase;
    protected List<Callback> mCallbacks;
    private SupportSQLiteOpenHelper mOpenHelper;

    public void init(DatabaseConfiguration configuration) {
        mOpenHelper = createOpenHelper(configuration);
        // The tracker is built and dropped, and mCallbacks is never set; the real class keeps its
        // tracker and takes the callbacks from the configuration.
        createInvalidationTracker();
    }

    /** The database opens (and its tables are made) at the first getWritableDatabase(). */
    public SupportSQLiteOpenHelper getOpenHelper() {
        return mOpenHelper;
    }

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    protected abstract InvalidationTracker createInvalidationTracker();

    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        // no observers in the stand-in
    }

    public abstract static class Callback {
        public void onCreate(SupportSQLiteDatabase db) {
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }
    }
}
