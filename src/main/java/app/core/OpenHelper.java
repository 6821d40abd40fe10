/*
 * A small helper contract that allows wrapping: CopyingOpenHelper implements it and forwards to a
 * delegate of the same type.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * A database helper that names its database and opens it.
 */
public interface OpenHelper {
    String getDatabaseName();

    SQLiteDatabase getWritableDatabase();

    interface Factory {
        /**
         * Builds a helper from a Configuration that holds the context, the database name and the
         * callback.
         */
        OpenHelper create(Configuration configuration);
    }

    final class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;

        public Configuration(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
    }

    /**
     * Carries the schema version of the database.
     */
    class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }
    }
}
