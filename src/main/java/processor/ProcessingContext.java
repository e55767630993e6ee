package processor;

import android.database.sqlite.SQLiteDatabase;

/** What a processor works on: the app's main database. */
public final class ProcessingContext {
    public final SQLiteDatabase database;

    public ProcessingContext(SQLiteDatabase database) {
        this.database = database;
    }
}
