/*
 * Holds one announcement in final fields, with its permission and view status as plain ints that
 * the enums give meaning to. An object never changes, so a new view status means a new object made
 * through withViewStatus.
 */
package fendedex;

/** One announcement of a chat, as the server sends it and the local table keeps it. */
public final class FendeDex {
    public final String chatId;
    public final long announcementId;
    public final int permissionValue;
    /**
     * Holds an AnnouncementViewStatus value; FendeDexBo maps it back by comparing it with
     * getValue, so an int other than 0 or 1 maps to no status.
     */
    public final int viewStatus;

    public FendeDex(String chatId, long announcementId, int permissionValue, int viewStatus) {
        this.chatId = chatId;
        this.announcementId = announcementId;
        this.permissionValue = permissionValue;
        this.viewStatus = viewStatus;
    }

    /** A copy of the announcement with another view status. */
    public static FendeDex withViewStatus(FendeDex announcement, int viewStatus) {
        // Copies every other field; for example, passing ALREADY_READ.getValue() gives the same
        // announcement with viewStatus 1 and leaves the original untouched.
        return new FendeDex(announcement.chatId, announcement.announcementId, announcement.permissionValue, viewStatus);
    }

    /** Who may change the announcement; UNKNOWN stands for a value that none of the others has. */
    public enum AnnouncementPermission {
        ANYONE_IN_CHAT(0),
        CREATOR_ONLY(1),
        NO_ONE(2),
        /**
         * -1 lies outside 0 to 2, so it can never equal a real permission value.
         */
        UNKNOWN(-1);

        public static final AnnouncementPermissionCompanion Companion = new AnnouncementPermissionCompanion();

        private final int value;

        AnnouncementPermission(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /** Callers map a value to a permission themselves; the companion only has to be there. */
        public static final class AnnouncementPermissionCompanion {
        }
    }

    public enum AnnouncementViewStatus {
        NOT_READ(0),
        ALREADY_READ(1);

        private final int value;

        AnnouncementViewStatus(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }
}
