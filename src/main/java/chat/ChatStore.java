/*
 * Static access to two tables, chat and message, in the main database. Every read and write goes
 * through db(), which makes sure both tables exist before returning the database, so no separate
 * setup call is needed. A message is tied to its chat by chat_id, which a Message carries in its
 * to field; deleteChat removes both. Chats are only inserted when missing, while messages replace
 * any row with the same id.
 */
package chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import chatstate.LocalChatState;
import protocol.Message;
import storage.DatabaseManager;
import storage.DatabaseType;

/** The chats and messages kept on this device, in the main database. */
public final class ChatStore {
    private ChatStore() {
    }

    public static final class ChatInfo {
        public final String chatId;
        public final String name;
        public final String inviter;
        public final boolean square;
        public final long createdTime;

        public ChatInfo(String chatId, String name, String inviter, boolean square, long createdTime) {
            this.chatId = chatId;
            this.name = name;
            this.inviter = inviter;
            this.square = square;
            this.createdTime = createdTime;
        }
    }

    /**
     * Both CREATE TABLE IF NOT EXISTS statements run on every call, even when the tables already
     * exist; methods calling db() twice run them twice.
     */
    static SQLiteDatabase db() {
        SQLiteDatabase db = DatabaseManager.getDatabase(DatabaseType.MAIN);
        db.execSQL("CREATE TABLE IF NOT EXISTS chat (chat_id TEXT PRIMARY KEY, name TEXT, inviter TEXT,"
                + " square INTEGER, created_time INTEGER, notification_text TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS message (id TEXT PRIMARY KEY, chat_id TEXT, sender TEXT,"
                + " text TEXT, sticker_id TEXT, created_time INTEGER)");
        return db;
    }

    private static Cursor query(String sql, String arg) {
        // Binds the single argument to the one ? placeholder. The caller must close the cursor, as
        // each caller here does with try-with-resources.
        return db().rawQuery(sql, new String[]{arg});
    }

    public static ChatInfo findChat(String chatId) {
        try (Cursor c = query("SELECT chat_id, name, inviter, square, created_time FROM chat WHERE chat_id = ?", chatId)) {
            // square is stored as an integer and read back as true when nonzero. An unknown id
            // gives null.
            return c.moveToFirst() ? new ChatInfo(c.getString(0), c.getString(1), c.getString(2), c.getInt(3) != 0, c.getLong(4)) : null;
        }
    }

    /** Stores the chat unless one with its id is stored; returns the stored one. */
    public static ChatInfo insertChatIfMissing(ChatInfo chat) {
        ContentValues values = new ContentValues();
        values.put("chat_id", chat.chatId);
        values.put("name", chat.name);
        values.put("inviter", chat.inviter);
        // ContentValues stores the boolean as 1 or 0, which findChat turns back into true or
        // false.
        values.put("square", chat.square);
        values.put("created_time", chat.createdTime);
        // CONFLICT_IGNORE leaves an existing row untouched. Inserting chat id x named A and then x
        // named B keeps A, and the read after it returns A.
        db().insertWithOnConflict("chat", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        return findChat(chat.chatId);
    }

    /** Deletes the chat and its messages; returns how many rows went. */
    public static int deleteChat(String chatId) {
        // Messages are deleted before the chat and the counts are summed: a chat with 3 messages
        // gives 4, and an unknown id gives 0.
        return db().delete("message", "chat_id = ?", new String[]{chatId}) + db().delete("chat", "chat_id = ?", new String[]{chatId});
    }

    /** Sets the chat's notification text; returns its state before, or null when it is not stored. */
    public static LocalChatState updateNotificationText(String chatId, String text) {
        // The old text is read before the update so that it can be returned. For an unknown chat
        // id this yields null, and the update then changes no row.
        LocalChatState before;
        try (Cursor c = query("SELECT notification_text FROM chat WHERE chat_id = ?", chatId)) {
            before = c.moveToFirst() ? new LocalChatState(chatId, c.getString(0)) : null;
        }
        ContentValues values = new ContentValues();
        values.put("notification_text", text);
        db().update("chat", values, "chat_id = ?", new String[]{chatId});
        return before;
    }

    public static Message findMessage(String id) {
        try (Cursor c = query("SELECT id, chat_id, sender, text, sticker_id, created_time FROM message WHERE id = ?", id)) {
            if (!c.moveToFirst()) {
                return null;
            }
            Message message = new Message();
            message.id = c.getString(0);
            // The to field carries the chat id and from the sender, the same mapping putMessage
            // writes.
            message.to = c.getString(1);
            message.from = c.getString(2);
            message.text = c.getString(3);
            message.stickerId = c.getString(4);
            message.createdTime = c.getLong(5);
            return message;
        }
    }

    /** Stores the message, in place of one with the same id. */
    public static long putMessage(Message message) {
        ContentValues values = new ContentValues();
        values.put("id", message.id);
        values.put("chat_id", message.to);
        values.put("sender", message.from);
        values.put("text", message.text);
        values.put("sticker_id", message.stickerId);
        values.put("created_time", message.createdTime);
        // CONFLICT_REPLACE removes any row with the same id and inserts this one, so every column
        // comes from the new message. Returns the new row id, or -1 on error.
        return db().insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static int deleteMessage(String id) {
        // id is the primary key, so the count is 1 when the message is stored and 0 otherwise.
        return db().delete("message", "id = ?", new String[]{id});
    }
}
