/*
 * Rebuilds the search index table on demand, the only operation here.
 */
package fts;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import storage.DatabaseManager;
import storage.DatabaseType;

/** The full-text search index of messages, in a database of its own. */
public final class FtsDatabase {
    /** Suspends: drops the index and makes it anew, empty, on the IO dispatcher. */
    public Object recreate(Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> {
            SQLiteDatabase db = DatabaseManager.getDatabase(DatabaseType.FTS);
            // Dropped first because CREATE VIRTUAL TABLE without IF NOT EXISTS fails when the
            // table exists; every indexed row is lost.
            db.execSQL("DROP TABLE IF EXISTS message_fts");
            // fts4 indexes both columns, chat_id and content, for full-text matching.
            db.execSQL("CREATE VIRTUAL TABLE message_fts USING fts4(chat_id, content)");
            return Unit.INSTANCE;
        }, continuation);
    }
}
