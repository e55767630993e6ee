/*
 * Each upload is written with Java serialization into a BLOB row whose primary key is its list
 * position, 0 upward. save rewrites the whole table in one transaction, load reads rows back by
 * position, and both go through database(), which creates the table first when needed.
 */
package uploadstore

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import postmodel.PostUpload
import storage.DatabaseManager
import storage.DatabaseType
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Keeps the list of pending post uploads, in order, in a table of the app's main database, so that
 * a later run gets them back. DatabaseManager opens that database for the application context.
 */
class UploadStore(context: Context) {

    /** Replaces what was saved with the given list. */
    fun save(uploads: List<PostUpload>) {
        val db = database()
        db.beginTransaction()
        try {
            // Deleting every row first means a shorter new list leaves no stale rows; an exception
            // before setTransactionSuccessful rolls back to the old list.
            db.delete(TABLE, null, null)
            uploads.forEachIndexed { position, upload ->
                val bytes = ByteArrayOutputStream()
                // use closes the stream, which flushes buffered object data into bytes before
                // toByteArray reads it.
                ObjectOutputStream(bytes).use { it.writeObject(upload) }
                db.insert(TABLE, null, ContentValues().apply {
                    put("position", position)
                    put("model", bytes.toByteArray())
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** The saved list, or null when nothing is saved. */
    fun load(): List<PostUpload>? {
        database().rawQuery("SELECT model FROM $TABLE ORDER BY position", null).use { cursor ->
            val uploads = ArrayList<PostUpload>()
            while (cursor.moveToNext()) {
                ObjectInputStream(cursor.getBlob(0).inputStream()).use { uploads.add(it.readObject() as PostUpload) }
            }
            // An empty table and a saved empty list both read back as null.
            return uploads.ifEmpty { null }
        }
    }

    private fun database(): SQLiteDatabase {
        val db = DatabaseManager.getDatabase(DatabaseType.MAIN)
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE (position INTEGER PRIMARY KEY, model BLOB)")
        return db
    }

    private companion object {
        const val TABLE = "post_upload"
    }
}
