/*
 * The remote calls for a chat's announcements; FendeDexBo gets an instance through ServiceLocator
 * and holds it as remote.
 */
package fendedex

/**
 * The announcement server's calls that the app makes. Kotlin declares no checked exceptions: the
 * server's refusal comes as org.apache.thrift.TException, which callers catch.
 */
interface AnnouncementService {
    /** The chat's latest announcements. */
    fun getLatestAnnouncements(chatId: String): List<FendeDex>

    fun removeAnnouncement(announcementId: Long, chatId: String)
}
