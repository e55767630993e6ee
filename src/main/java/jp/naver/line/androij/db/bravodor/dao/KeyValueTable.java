/*
 * Runs the select, upsert and delete SQL for one key-value table in the main database. It creates
 * the table again whenever DatabaseManager hands out a new handle.
 */
package jp.naver.line.androij.db.bravodor.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import storage.DatabaseManager;
import storage.DatabaseType;

/** One key-value table of the main database; values are stored as text. */
final class KeyValueTable {
    private final String table;
    /** The database handle the table was last made on; a new handle (a new application) makes it again. */
    private SQLiteDatabase madeOn;

    KeyValueTable(String table) {
        this.table = table;
    }

    /**
     * Synchronized, so the handle check and the update of madeOn happen together.
     */
    private synchronized SQLiteDatabase db() {
        SQLiteDatabase db = DatabaseManager.getDatabase(DatabaseType.MAIN);
        // An identity check: the same handle skips the create. When the create does run, CREATE
        // TABLE IF NOT EXISTS keeps the existing rows.
        if (db != madeOn) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (key TEXT PRIMARY KEY, value TEXT)");
            madeOn = db;
        }
        return db;
    }

    String get(KvKey key) {
        try (Cursor cursor = db().rawQuery("SELECT value FROM " + table + " WHERE key = ?", new String[]{key.name()})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    void put(KvKey key, Object value) {
        ContentValues values = new ContentValues();
        values.put("key", key.name());
        values.put("value", String.valueOf(value));
        // CONFLICT_REPLACE turns put into an upsert: if the key is already present, its row is
        // replaced.
        db().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void remove(KvKey key) {
        db().delete(table, "key = ?", new String[]{key.name()});
    }
}
