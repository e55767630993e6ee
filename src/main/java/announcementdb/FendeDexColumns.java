/*
 * Names the announcement table and its columns in one place for the DAO's queries and
 * ContentValues; each constant carries only its name string.
 */
package announcementdb;

/** The local announcement table: its name and its columns' names. */
public final class FendeDexColumns {
    public static final FendeDexColumns TABLE = new FendeDexColumns("announcement");
    public static final FendeDexColumns CHAT_ID = new FendeDexColumns("chat_id");
    public static final FendeDexColumns ANNOUNCEMENT_ID = new FendeDexColumns("announcement_id");
    public static final FendeDexColumns PERMISSION = new FendeDexColumns("permission");
    public static final FendeDexColumns VIEW_STATUS = new FendeDexColumns("view_status");

    /**
     * The column names are spelled out again here and must match the constants above. The key on
     * (chat_id, announcement_id) makes an announcement id unique within its chat, not across
     * chats.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS announcement (chat_id TEXT NOT NULL, "
            + "announcement_id INTEGER NOT NULL, permission INTEGER NOT NULL, view_status INTEGER NOT NULL, "
            + "PRIMARY KEY (chat_id, announcement_id))";

    public final String name;

    private FendeDexColumns(String name) {
        this.name = name;
    }
}
