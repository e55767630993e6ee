/*
 * Keeps one open SQLiteDatabase per DatabaseType for the current application context, opening each
 * one lazily and reopening it if it was closed. All access goes through one synchronized method,
 * so two threads never open the same file twice.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.EnumMap;
import java.util.Map;

import appcontext.ApplicationContextProvider;

/** Opens each database once per application context and keeps it open. */
public final class DatabaseManager {
    private static Context openedFor;
    private static final Map<DatabaseType, SQLiteDatabase> databases = new EnumMap<>(DatabaseType.class);

    private DatabaseManager() {
    }

    public static synchronized SQLiteDatabase getDatabase(DatabaseType type) {
        Context context = ApplicationContextProvider.get();
        // Compared by reference: any other context object counts as a new application.
        if (context != openedFor) {
            // A new application: the old handles belong to the previous one.
            for (SQLiteDatabase db : databases.values()) {
                db.close();
            }
            databases.clear();
            openedFor = context;
        }
        SQLiteDatabase db = databases.get(type);
        if (db == null || !db.isOpen()) {
            // The file is the type's name plus ".db", for example ALBUM opens "album.db", and it
            // is created if it is missing.
            db = context.openOrCreateDatabase(type.fileName + ".db", Context.MODE_PRIVATE, null);
            databases.put(type, db);
        }
        return db;
    }
}
