/*
 * Names each local database's file, without its ".db" suffix.
 */
package storage;

/** The app's local databases, each in its own file. */
public enum DatabaseType {
    MAIN("naver_line"),
    ALBUM("album"),
    ANNOUNCEMENT("announcement"),
    FTS("fts");

    public final String fileName;

    DatabaseType(String fileName) {
        this.fileName = fileName;
    }
}
