package chat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import locator.ServiceProvider;
import storage.DatabaseManager;
import storage.DatabaseType;

/** The chats' names by chat id, held in memory so that the chat list opens without a query. */
public final class ChatCache {
    public static final ServiceProvider<ChatCache> KEY = new ServiceProvider<ChatCache>() {
        @Override
        public Object resolve(Context context) {
            return new ChatCache();
        }
    };

    public final Map<String, String> names = new ConcurrentHashMap<>();

    /** Reads every chat of the main database into memory. */
    void load() {
        SQLiteDatabase db = DatabaseManager.getDatabase(DatabaseType.MAIN);
        db.execSQL("CREATE TABLE IF NOT EXISTS chat (chat_id TEXT PRIMARY KEY, name TEXT)");
        try (Cursor cursor = db.rawQuery("SELECT chat_id, name FROM chat", null)) {
            while (cursor.moveToNext()) {
                names.put(cursor.getString(0), cursor.getString(1));
            }
        }
    }
}
