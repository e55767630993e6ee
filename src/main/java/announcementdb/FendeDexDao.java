/*
 * Stores a chat's announcements in the table that FendeDexColumns describes, and every method
 * takes the open database from its caller. Rows are keyed by chat id and announcement id. That key
 * drives the reads, the handling of conflicts, single-row updates and deletes, and the age cut-off
 * in deleteOldAnnouncements.
 */
package announcementdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import fendedex.FendeDex;

/** Reads and writes the local announcement table; a chat's rows are listed newest first. */
public final class FendeDexDao {
    private static final String WHERE_CHAT = "chat_id = ?";
    private static final String WHERE_ONE = "chat_id = ? AND announcement_id = ?";

    public static ArrayList<FendeDex> selectAnnouncements(SQLiteDatabase db, String chatId) {
        ArrayList<FendeDex> announcements = new ArrayList<>();
        // The cursor is closed when the block ends, even on failure, and a chat with no rows gives
        // an empty list. getColumnIndexOrThrow throws if a column is missing.
        try (Cursor cursor = db.query(FendeDexColumns.TABLE.name, null, WHERE_CHAT, new String[]{chatId},
                null, null, "announcement_id DESC")) {
            while (cursor.moveToNext()) {
                announcements.add(new FendeDex(chatId,
                        cursor.getLong(cursor.getColumnIndexOrThrow(FendeDexColumns.ANNOUNCEMENT_ID.name)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(FendeDexColumns.PERMISSION.name)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(FendeDexColumns.VIEW_STATUS.name))));
            }
        }
        return announcements;
    }

    /** Adds the announcements that are not stored yet; a stored one keeps its view status. */
    public static void insertAnnouncements(SQLiteDatabase db, List<FendeDex> announcements) {
        for (FendeDex announcement : announcements) {
            // CONFLICT_IGNORE skips a row whose chat id and announcement id already exist, so its
            // stored permission and view status stay as they were.
            db.insertWithOnConflict(FendeDexColumns.TABLE.name, null, values(announcement), SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public static void updateAnnouncement(SQLiteDatabase db, FendeDex announcement) {
        // Rewrites all four columns of the row that matches the chat id and announcement id; if no
        // such row exists, nothing changes.
        db.update(FendeDexColumns.TABLE.name, values(announcement), WHERE_ONE,
                new String[]{announcement.chatId, String.valueOf(announcement.announcementId)});
    }

    public static void deleteAnnouncement(SQLiteDatabase db, String chatId, long announcementId) {
        db.delete(FendeDexColumns.TABLE.name, WHERE_ONE, new String[]{chatId, String.valueOf(announcementId)});
    }

    /** Deletes the chat's announcements older than the given one. */
    public static void deleteOldAnnouncements(SQLiteDatabase db, String chatId, long oldestKeptId) {
        // Only strictly older ids are removed: with stored ids 5, 7 and 9 and oldestKeptId 7, only
        // 5 is deleted.
        db.delete(FendeDexColumns.TABLE.name, "chat_id = ? AND announcement_id < ?",
                new String[]{chatId, String.valueOf(oldestKeptId)});
    }

    private static ContentValues values(FendeDex announcement) {
        ContentValues values = new ContentValues();
        values.put(FendeDexColumns.CHAT_ID.name, announcement.chatId);
        values.put(FendeDexColumns.ANNOUNCEMENT_ID.name, announcement.announcementId);
        values.put(FendeDexColumns.PERMISSION.name, announcement.permissionValue);
        values.put(FendeDexColumns.VIEW_STATUS.name, announcement.viewStatus);
        return values;
    }
}
