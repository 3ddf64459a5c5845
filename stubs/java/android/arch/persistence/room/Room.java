// Stand-in for Room (android.arch.persistence.room:runtime 1.1): android.arch.persistence.room.Room.
package android.arch.persistence.room;

import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.content.Context;

public class Room {

    public static <T extends RoomDatabase> Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new Builder<>(context, klass, name);
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context context;
        private final Class<T> klass;
        private final String name;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context.getApplicationContext();
            this.klass = klass;
            this.name = name;
        }

        /** An instance of the generated class <database class>_Impl. */
        public T build() {
            try {
                // The lookup uses the binary class name plus _Impl, so a nested class gives
                // Outer$Db_Impl, where real Room looks for Outer_Db_Impl.
                T database = klass.cast(Class.forName(klass.getName() + "_Impl").newInstance());
                database.init(new DatabaseConfiguration(context, name, new FrameworkSQLiteOpenHelperFactory()));
                return database;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot create the implementation of " + klass.getName(), e);
            }
        }
    }
}
