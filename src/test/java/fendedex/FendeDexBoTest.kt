/*
 * Tests the announcement business object against an in-memory announcement service registered in
 * the service locator, building a fresh object for each test. Syncing a chat pulls its
 * announcements from the server into a local table. The later reads of sequence, view status and
 * sync state come from that table. Removal goes to the server first, while local deletes and read
 * marking touch only the table. A separate test drives MultiCaseThunk through each case number it
 * takes.
 */
package fendedex

import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import com.linecorp.line.ladsdk.ui.inventory.timeline.video.LadVideoLinkActivity
import fendedex.FendeDex.AnnouncementPermission
import fendedex.FendeDex.AnnouncementViewStatus
import kotlinx.coroutines.runBlocking
import locator.ServiceLocator
import org.apache.thrift.TException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FendeDexBoTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = InMemoryAnnouncementService()
    private lateinit var bo: FendeDexBo

    @Before
    fun bindServer() {
        // Registered before the object is built, so the object talks to this service.
        ServiceLocator.register(app, FendeDexBo.REMOTE_SERVICE, server)
        bo = FendeDexBo(app)
    }

    /** Posts announcements 1..count on the server and gets the chat's announcements through the app. */
    private suspend fun syncedChat(chatId: String, count: Int): List<FendeDex> {
        for (id in 1..count) {
            server.post(FendeDex(chatId, id.toLong(), AnnouncementPermission.ANYONE_IN_CHAT.value, AnnouncementViewStatus.NOT_READ.value))
        }
        return bo.getAnnouncements(chatId)
    }

    private suspend fun storedIds(chatId: String) = bo.getLatestAnnouncementList(chatId).map { it.announcementId }

    @Test
    fun getAnnouncementsStoresTheServersListAndKeepsTheNewestFive() = runBlocking<Unit> {
        // Seven posted announcements come back as the newest five, newest first, 7 down to 3,
        // while four come back whole.
        assertEquals(listOf(7L, 6L, 5L, 4L, 3L), syncedChat("seven", 7).map { it.announcementId })
        assertEquals(listOf(4L, 3L, 2L, 1L), syncedChat("four", 4).map { it.announcementId })
    }

    @Test
    fun seqViewStatusAndSyncedComeFromTheStoredAnnouncements() = runBlocking<Unit> {
        // Before any sync the chat reads as not synced, with sequence 0 and no view status.
        assertEquals(false, bo.isAlreadyAnnouncementsSynced("four"))
        assertEquals(0L, bo.getLatestAnnouncementSeq("four"))
        assertNull(bo.getAnnouncementViewStatus("four"))
        syncedChat("four", 4)
        assertEquals(true, bo.isAlreadyAnnouncementsSynced("four"))
        // After syncing, the sequence is the highest announcement id, 4.
        assertEquals(4L, bo.getLatestAnnouncementSeq("four"))
        assertEquals(AnnouncementViewStatus.NOT_READ, bo.getAnnouncementViewStatus("four"))
    }

    @Test
    fun removalAsksTheServerFirstAndKeepsTheRowWhenRefused() = runBlocking<Unit> {
        syncedChat("four", 4)
        server.removeAnnouncement(4, "four") // another member removed it already
        // The server refuses announcement 4, and the refusal is returned as a TException rather
        // than thrown; the local row stays.
        assertTrue(bo.removeAnnouncement("four", 4) is TException)
        assertEquals(listOf(4L, 3L, 2L, 1L), storedIds("four"))
        // A removal the server accepts returns null and drops the row both locally and on the
        // server.
        assertNull(bo.removeAnnouncement("four", 3))
        assertEquals(listOf(4L, 2L, 1L), storedIds("four"))
        assertEquals(listOf(2L, 1L), server.getLatestAnnouncements("four").map { it.announcementId })
    }

    @Test
    fun localDeletesAndMarkingReadChangeOnlyTheTable() = runBlocking<Unit> {
        val stored = ArrayList(syncedChat("four", 4))
        bo.updateStatusToAlreadyRead(stored)
        assertEquals(AnnouncementViewStatus.ALREADY_READ, bo.getAnnouncementViewStatus("four"))
        bo.deleteAnAnnouncement("four", 4)
        assertEquals(listOf(3L, 2L, 1L), storedIds("four"))
        bo.deleteAllAnnouncementIn("four")
        assertEquals(emptyList<Long>(), storedIds("four"))
        // The server still holds all four, so the local deletes never reached it.
        assertEquals(4, server.getLatestAnnouncements("four").size)
    }

    @Test
    fun multiCaseThunkMapsPermissionsSetsTheStateAndFindsTheLandingWebView() {
        // Case 0 maps an announcement's permission value to its enum, and an unrecognised value
        // such as 7 gives UNKNOWN.
        fun permission(value: Int) = MultiCaseThunk(FendeDex("c", 1, value, 0), 0).invoke()
        assertEquals(AnnouncementPermission.CREATOR_ONLY, permission(1))
        assertEquals(AnnouncementPermission.UNKNOWN, permission(7))
        val shown = mutableStateOf(false)
        // Case 1 sets the given state to true.
        MultiCaseThunk(shown, 1).invoke()
        assertEquals(true, shown.value)
        val intent = Intent(app, LadVideoLinkActivity::class.java).putExtra(LadVideoLinkActivity.EXTRA_LANDING_URL, "http://127.0.0.1/landing")
        val activity = Robolectric.buildActivity(LadVideoLinkActivity::class.java, intent).setup().get()
        // Case 2 returns the activity's landing WebView, which has loaded the URL passed in the
        // intent.
        val web = MultiCaseThunk(activity, 2).invoke() as android.webkit.WebView
        assertSame(activity.findViewById(jp.naver.line.androij.R.id.ad_video_landing_web), web)
        assertEquals("http://127.0.0.1/landing", shadowOf(web).lastLoadedUrl)
    }
}
