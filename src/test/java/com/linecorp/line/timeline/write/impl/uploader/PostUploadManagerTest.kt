/*
 * Runs the timeline post upload manager end to end against a local upload server. Posts are added,
 * paused, retried, cancelled and made to fail, and the tests check the observer callbacks, the
 * persisted upload list and the upload notification. The manager hands work to an upload service
 * that Robolectric does not start by itself. runUntil therefore plays the host, creating the
 * service and feeding it the started intents while the main looper delivers callbacks. A dynamic
 * proxy turns every observer callback into one line in events, so tests can compare whole callback
 * sequences as strings.
 */
package com.linecorp.line.timeline.write.impl.uploader

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import component.ComponentProvider
import jp.naver.line.androij.LineApplication
import jp.naver.line.androij.R
import jp.naver.line.androij.db.bravodor.dao.BravoDorDao
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey
import jp.naver.line.androij.util.AppExecutors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import org.robolectric.util.ReflectionHelpers
import postmedia.PostMediaItem
import postmodel.PostUpload
import postupload.BaseUploadManager.UploadObserver
import postupload.TimelineUploadServer
import timelinepost.PostResult
import uploadstore.UploadStore
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PostUploadManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = TimelineUploadServer()
    private val events = ArrayList<String>()
    private var service: TimelineWritePostUploadService? = null
    /**
     * The id given to the latest onStartCommand; runUntil compares it with the id passed to
     * stopSelf.
     */
    private var startIds = 0
    private val manager = ComponentProvider.get(app, PostUploadManager).apply {
        BravoDorDao.setString(BravoDorKey.TIMELINE_UPLOAD_SERVER_URL, server.baseUrl())
        // The proxy answers every UploadObserver method the same way and returns null, since the
        // callbacks return nothing.
        addObserver(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UploadObserver::class.java)) { _, method, args ->
            val upload = args[0] as PostUpload
            // The optional second argument is logged as the post id when it is a PostResult, or as
            // is when it is an Int such as the progress percentage; anything else adds nothing.
            val detail = args.getOrNull(1).let { (it as? PostResult)?.postId ?: it as? Int }
            events += "${method.name} ${upload.id} ${upload.status}" + (detail?.let { " $it" } ?: "")
            null
        } as UploadObserver)
    }

    @Before // lets the restore that the app started finish first
    fun awaitRestore() {
        AppExecutors.BACKGROUND.submit {}.get()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * A temporary .jpg holding the given number of zero bytes, returned as its path.
     */
    private fun file(bytes: Int) = File.createTempFile("media", ".jpg").apply { writeBytes(ByteArray(bytes)) }.path

    // The host's part: (re)starts the service and hands it each intent, then delivers the broadcasts.
    // As on the platform, each start is numbered when it is asked for, and a stop counts only for the last.
    private fun runUntil(done: () -> Boolean) {
        // A ten-second deadline. check throws IllegalStateException once it passes, so a stuck
        // upload fails the test rather than hanging it.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Drains every intent requested since the last pass, in order.
            val starts = generateSequence { shadowOf(app).nextStartedService }.toList()
            if (service == null || shadowOf(service).isStoppedBySelf && shadowOf(service).stopSelfId == startIds) {
                service = Robolectric.setupService(TimelineWritePostUploadService::class.java)
            }
            // Ids are incremented before delivery, so the first intent gets 1.
            for (intent in starts) service!!.onStartCommand(intent, 0, ++startIds)
            check(System.currentTimeMillis() < end)
            Thread.sleep(10)
            idleMainLooper()
        }
    }

    @Test
    fun restoredUploadsCutOffMidUploadAreInterrupted() {
        // An upload still marked STARTED in the store, as if the process had died mid-upload.
        val cutOff = PostUpload("s", "", listOf()).apply { status = PostUpload.UploadStatus.STARTED }
        UploadStore(app).save(listOf(PostUpload("w", "", listOf()), cutOff))
        // A second application instance attached to the same base context reads the same store, so
        // its onCreate performs the restore as a relaunch would.
        val next = LineApplication()
        ReflectionHelpers.callInstanceMethod<Any>(Application::class.java, next, "attach",
                ReflectionHelpers.ClassParameter.from(Context::class.java, app.baseContext))
        next.onCreate()
        val restored = ComponentProvider.get(next, PostUploadManager)
        // The restore runs in the background, and waiting for both entries lets the comparison
        // below see its result.
        runUntil { restored.postUploads.size == 2 }

        // The waiting entry comes back unchanged with no message. The cut-off entry becomes
        // INTERRUPTED with the common failure text.
        assertEquals(listOf("w WAITING null", "s INTERRUPTED " + app.getString(R.string.timeline_write_background_fail_common)),
                restored.postUploads.map { "${it.id} ${it.status} ${it.errorMessage}" })
    }

    @Test
    fun addedPostIsUploadedAndLeavesTheList() {
        manager.add(PostUpload("p", "hello", listOf(PostMediaItem(file(3), false))))
        // The upload is persisted as soon as it is added, before any service runs.
        assertEquals(listOf("p"), UploadStore(app).load()!!.map { it.id })
        runUntil { events.any { it.startsWith("onCompleted") } }

        val post = server.posts.values.single()
        // The server received the text and the 3-byte media file.
        assertEquals(listOf("hello", 3), listOf(post.text, server.media[post.mediaIds.single()]!!.size))
        assertEquals(listOf("onAdded p WAITING", "onStarted p STARTED", "onMediaItemPending p MEDIA_PENDING",
                "onMediaItemStarted p PROGRESS", "onProgress p PROGRESS 100", "onMediaCompleted p MEDIA_COMPLETED",
                "onCompleted p COMPLETED ${server.posts.keys.single()}"), events)
        // A completed upload leaves the manager's list, and the empty store then loads as null
        // rather than as an empty list.
        assertEquals(listOf(0, null), listOf(manager.postUploads.size, UploadStore(app).load()))
        assertEquals(null, notificationText("p"))
    }

    @Test
    fun commandsReachTheServiceAndCancelDropsTheEntry() {
        // A 500 response makes a's first attempt fail. The failWith(0, "") call that follows lets
        // later requests through, as their completions show.
        server.failWith(500, "")
        manager.add(PostUpload("a", "one", listOf(PostMediaItem(file(1), false))))
        runUntil { events.contains("onFailed a FAILED") }
        server.failWith(0, "")

        // a is queued ahead of b again, but the service passes it over while it is paused.
        manager.pause("a")
        manager.retry("a")
        manager.add(PostUpload("b", "two", listOf()))
        runUntil { events.any { it.startsWith("onCompleted b") } }
        // a was started only once, for its failed attempt, so the retry did not run it while it
        // was paused.
        assertEquals(1, events.count { it.startsWith("onStarted a") })

        manager.add(PostUpload("c", "three", listOf()))
        // Cancelling c before the service reaches it deletes it while it is still WAITING.
        manager.cancel("c")
        idleMainLooper()
        assertEquals("onDeleted c WAITING", events.last())
        // b completed and c was deleted, so only the paused a remains stored.
        assertEquals(listOf("a"), UploadStore(app).load()!!.map { it.id })
        manager.resume("a")
        runUntil { events.any { it.startsWith("onCompleted a") } }
    }

    @Test
    fun failedUploadsKeepTheirEntryWithTheMessage() {
        fun fail(id: String, item: PostMediaItem? = null) {
            manager.add(PostUpload(id, "", listOfNotNull(item)))
            runUntil { events.any { it.startsWith("onFailed $id") } }
        }
        val missing = PostMediaItem("/missing.jpg", false)
        fail("file", missing)
        // With a 1-byte limit, the 2-byte video fails with the dedicated size status instead of
        // plain FAILED.
        server.maxVideoBytes = 1
        fail("video", PostMediaItem(file(2), true))
        server.failWith(503, "Posting is closed")
        fail("refused")
        server.failWith(500, "")
        fail("other")
        // With no active network this upload fails with the network message, even though it also
        // names the missing file, so the connection is checked first.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        fail("offline", missing)

        assertEquals(listOf("file FAILED", "video FAILED_FILE_SIZE", "refused FAILED", "other FAILED", "offline FAILED"),
                manager.postUploads.map { "${it.id} ${it.status}" })
        val text = { id: Int -> app.getString(id) }
        // A server message is shown as sent, and an empty one falls back to the common text.
        assertEquals(listOf(text(R.string.timeline_write_background_fail_file), text(R.string.timeline_write_popupdesc_videosizeerror),
                "Posting is closed", text(R.string.timeline_write_background_fail_common),
                text(R.string.timeline_write_background_fail_network)), UploadStore(app).load()!!.map { it.errorMessage })
        assertEquals("Posting is closed", notificationText("refused"))
    }

    // The text of the upload's notification, which the manager cancels under the same tag and id.
    private fun notificationText(id: String) = shadowOf(app.getSystemService(NotificationManager::class.java))
            .getNotification("TimelineWritePostUploadService", id.hashCode())?.extras?.getString(Notification.EXTRA_TEXT)
}
