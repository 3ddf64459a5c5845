// Stand-in for Room (android.arch.persistence.room:runtime 1.1): android.arch.persistence.room.InvalidationTracker.
package android.arch.persistence.room;

/** The tables of a database whose changes observers could follow (the stand-in has no observers). */
public class InvalidationTracker {
    final String[] tableNames;

    /**
     * The database argument is ignored in this stub; Room keeps it.
     */
    public InvalidationTracker(RoomDatabase database, String... tableNames) {
        this.tableNames = tableNames;
    }
}
