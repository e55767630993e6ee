/*
 * Stand-in for the announcement server: the announcement service's calls, answered in-process
 * from in-memory announcements per chat. Removing an announcement that the chat does not hold is
 * refused with a TException.
 */
package fendedex

import org.apache.thrift.TException

class InMemoryAnnouncementService : AnnouncementService {
    private val announcements = mutableMapOf<String, MutableList<FendeDex>>()

    /** Posts an announcement to its chat, as a member would. */
    @Synchronized
    fun post(announcement: FendeDex) {
        announcements.getOrPut(announcement.chatId) { mutableListOf() }.add(announcement)
    }

    @Synchronized
    override fun getLatestAnnouncements(chatId: String): List<FendeDex> =
        announcements[chatId].orEmpty().sortedByDescending { it.announcementId }

    @Synchronized
    override fun removeAnnouncement(announcementId: Long, chatId: String) {
        if (announcements[chatId]?.removeIf { it.announcementId == announcementId } != true) {
            throw TException("no announcement $announcementId in chat $chatId")
        }
    }
}
