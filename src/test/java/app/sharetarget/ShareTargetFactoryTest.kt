/*
 * Tests the table of share converters keyed by intent action: for each action, the UI converter
 * runs first and its result is passed to the operation converter, which turns an incoming intent
 * into operation data or an error event. Shared files are served by a content provider that stands
 * for another app, with streams supplied through the content resolver's shadow. Streams are either
 * copied into the app's own `share` directory or passed on by URI, depending on the read grant and
 * the content type. The tests cover app-specific types, stream copying, sending images as
 * originals, rejected streams, split stream lists, chooser requests and shortcuts.
 */
package app.sharetarget

import aiavatar.AiAvatarItem
import aiavatar.AiAvatarShareContent
import android.content.*
import android.content.Intent.*
import android.database.MatrixCursor
import android.net.Uri
import app.sharetarget.ShareTargetFactory.Companion.operationConverters
import app.sharetarget.ShareTargetFactory.Companion.operationUiConverters
import com.linecorp.line.album.data.model.ShareAlbumContent
import com.linecorp.line.note.model.obs.NoteOBSMedia
import com.linecorp.line.share.common.model.ChooseSourceService
import java.io.File
import java.io.RandomAccessFile
import java.net.URLConnection
import jp.naver.line.androij.settings.SettingsManager
import lights.LightsCatalogTarget
import location.LocationData
import operationdata.OperationData
import operationdata.OperationData.Share.TargetData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import timelineshare.SharedPost

@RunWith(RobolectricTestRunner::class)
class ShareTargetFactoryTest {
    /** Another app's provider of cache files. */
    class Files : ContentProvider() {
        override fun onCreate() = true
        /**
         * The type is guessed from the extension in the path, so `a.gif` reads as an image and
         * `b.pdf` as a PDF.
         */
        override fun getType(uri: Uri): String? = URLConnection.guessContentTypeFromName(uri.path)
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
            MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(File(context!!.cacheDir, uri.path!!).path)) }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    }

    val ctx = RuntimeEnvironment.getApplication()

    /**
     * Registered under the authority `other.files`, which every URI made by `shared` uses.
     */
    init { Robolectric.buildContentProvider(Files::class.java).create("other.files") }

    fun shared(name: String): Uri {
        // Each file's content is its own name, so a copy can be traced back to its source by
        // reading it.
        val file = File(ctx.cacheDir, name).apply { writeText(name) }
        // Streams via the shadow: closing a real descriptor needs java.io opened.
        return Uri.parse("content://other.files/$name")
            .also { shadowOf(ctx.contentResolver).registerInputStreamSupplier(it) { file.inputStream() } }
    }

    /**
     * Builds a send intent of the given type; `grant` adds the read-permission flag, and `extras`
     * fills in whatever the case needs.
     */
    fun send(type: String?, action: String = ACTION_SEND, grant: Boolean = false, extras: Intent.() -> Unit = {}) =
        Intent(action).setType(type).apply { if (grant) addFlags(FLAG_GRANT_READ_URI_PERMISSION); extras() }

    fun Intent.stream(uri: Uri) = putExtra(EXTRA_STREAM, uri)
    fun Intent.streams(vararg uris: Uri) = putParcelableArrayListExtra(EXTRA_STREAM, arrayListOf(*uris))

    /**
     * `getValue` throws for an action that has no entry in either map, so every action used here
     * must be registered in both.
     */
    fun convert(i: Intent) =
        operationConverters.getValue(i.action!!)(ctx, i, operationUiConverters.getValue(i.action!!)(ctx, i))

    /**
     * Casts to `Share`, so this helper is only for intents that give a share operation; the other
     * cases call `convert` directly.
     */
    fun target(i: Intent) = (convert(i).operationData as OperationData.Share).targetData

    fun copied(uri: Uri, text: String, ext: String) {
        val f = File(uri.path!!)
        // Checks that the copy lies directly in `files/share`, holds the source's text and has the
        // expected extension.
        assertEquals(listOf(File(ctx.filesDir, "share"), text, ext), listOf(f.parentFile, f.readText(), f.extension))
    }

    @Test
    fun sendOfAnAppTypeGivesItsTarget() {
        val album = ShareAlbumContent()
        val location = LocationData()
        val note = NoteOBSMedia()
        mapOf(
            send("text/plain") { putExtra(EXTRA_TEXT, "hi") } to TargetData.MessageText("hi"),
            send("location/line") { putExtra("location", location) } to TargetData.Location(location),
            send("profile") { putExtra("profile", "u") } to TargetData.Profile("u"),
            send("official_account") { putExtra("official_account", "oa") } to TargetData.OfficialAccount("oa"),
            send("posttype/a") { putExtra("jp.naver.line.androij.activity.selectchat.postId", "p") }
                to TargetData.TimelineContent(SharedPost("p", null)),
            send("messageid/a") { putExtra("sourceChatId", "c"); putExtra("localMessageIds", longArrayOf(3)) }
                to TargetData.MessageForward("c", listOf(3L), false),
            send("album/a") { putExtra("albumContent", album) } to TargetData.AlbumContent(album),
            send("FLEX_OA_HOME_PROFILE_SHARING") { putExtra("oaMid", "m") } to TargetData.OaProfile("m", "FLEX_OA_HOME_PROFILE_SHARING"),
            send("lights/catalog") { putExtra("share_lights_catalog_music_track_id", ""); putExtra("share_lights_catalog_effect_id", 7L) }
                to TargetData.LightsCatalog(LightsCatalogTarget.Effect(7)),
            send("horoscope") { putExtra("SHARE_OTHER_APP_ACTION_TEXT_DATA_KEY", "t"); putExtra("SNAPSHOT_ID_KEY", "s") }
                to TargetData.GlobalHomeHoroscopeContent("s", "t"),
            send("NOTE_MEDIA") { putExtra("noteMediaContent", note) } to TargetData.NoteMedia(note, null),
        ).forEach { (i, expected) -> assertEquals(i.type, expected, target(i)) }
    }

    @Test
    fun sendOfAStreamCopiesWithTheGrantAndResolvesWithout() {
        // With the read grant, a GIF is copied into the share directory and saved with a `png`
        // extension, while a PDF keeps `pdf`.
        copied((target(send("image/gif", grant = true) { stream(shared("a.gif")) }) as TargetData.Image).uri, "a.gif", "png")
        copied((target(send("application/pdf", grant = true) { stream(shared("b.pdf")) }) as TargetData.File).uri, "b.pdf", "pdf")
        val voice = shared("c.m4a")
        // Without the grant, audio and video are passed on by their original URI; the voice keeps
        // the 5 taken from `voice_duration`.
        assertEquals(TargetData.Voice(voice, 5, null), target(send("audio/mp4") { stream(voice); putExtra("voice_duration", 5L) }))
        val video = shared("d.mp4")
        val videoIntent = send("video/mp4") { stream(video) }
        assertEquals(TargetData.Video(video, null), target(videoIntent))
        val settings = SettingsManager.getInstanceDeprecated().obsoleteSettings
        settings.videoAttachEnabled = false
        val off = convert(videoIntent)
        // The setting is turned back on before the assertion, so a failing check cannot leave
        // video attachment disabled for later tests.
        settings.videoAttachEnabled = true
        // With video attachment disabled, the intent gives an error event and no operation data.
        assertEquals("VIDEO_ATTACH_NOT_AVAILABLE None", "${off.errorEvent} ${off.operationData}")
    }

    @Test
    fun anImageIsSentAsOriginalWhenGifOrAskedAndUnder20MbAnd100Megapixels() {
        fun original(uri: Uri, asked: Boolean) =
            (target(send("image/png") { stream(uri); putExtra("isOriginalImage", asked) }) as TargetData.Image).sendAsOriginal
        // Exactly 20971520 bytes (20 × 1024 × 1024), and the GIF is expected not to go as
        // original, so a file of that size is already over the limit.
        val big = shared("m.gif").also { RandomAccessFile(File(ctx.cacheDir, "m.gif"), "rw").use { it.setLength(20971520) } }
        // The host reads no pixels from these files: it reports the size that it is given for the path.
        val huge = shared("l.png").also { ShadowBitmapFactory.provideWidthAndHeightHints(File(ctx.cacheDir, "l.png").path, 10000, 10000) }
        // In order: an upper-case `.GIF` goes as original even when not asked for; a PNG goes only
        // when asked; 10000 × 10000 = 100,000,000 pixels is too many; and the 20971520-byte GIF is
        // too large.
        assertEquals(listOf(true, false, true, false, false), listOf(original(shared("i.GIF"), false),
            original(shared("j.png"), false), original(shared("k.png"), true), original(huge, true), original(big, true)))
    }

    @Test
    fun aRestrictedStreamOrATypelessIntentGivesNone() {
        val own = Uri.fromFile(File(ctx.filesDir, "own.png").apply { writeText("x") })
        // A `file:` URI into the app's own files directory is refused and gives `None`.
        assertEquals(OperationData.None, convert(send("image/png") { stream(own) }).operationData)
        // One own file among several streams makes the whole multiple send give `None`.
        assertEquals(OperationData.None, convert(send("image/*", ACTION_SEND_MULTIPLE) { streams(shared("e.png"), own) }).operationData)
        val ownAvatar = AiAvatarShareContent(listOf(AiAvatarItem(shared("n.png"), null), AiAvatarItem(own, null)), "t")
        // The read grant does not change this: one own item in an avatar share rejects it.
        assertEquals(OperationData.None, convert(send("AI_AVATAR", grant = true) { putExtra("AI_AVATAR_CONTENT", ownAvatar) }).operationData)
        // An intent with no type gives `None` even though it carries text.
        assertEquals(OperationData.None, convert(send(null) { putExtra(EXTRA_TEXT, "hi") }).operationData)
    }

    @Test
    fun streamListsAreSplitIntoImagesAndVideos() {
        val (png, mp4, jpg) = listOf("f.png", "g.mp4", "h.jpg").map(::shared)
        val multiple = target(send("*/*", ACTION_SEND_MULTIPLE, grant = true) { streams(png, mp4, jpg) }) as TargetData.MultipleContents
        // Images keep the order they were sent in, and their copies hold the source names.
        assertEquals(listOf("f.png", "h.jpg"), multiple.images.map { File(it.path!!).readText() })
        copied(multiple.videos.single(), "g.mp4", "mp4")
        // For `PURI`, the streams are sorted by type, so sending the video first still gives the
        // PNG as the image and the MP4 as the video.
        assertEquals(TargetData.Puri(listOf(png), "c", listOf(mp4)), target(send("PURI") { streams(mp4, png); putExtra("sourceChatId", "c") }))
        assertEquals(TargetData.ImageUri(listOf(jpg), null), target(send("IMAGE_URI") { streams(jpg) }))
        val avatar = AiAvatarShareContent(listOf(AiAvatarItem(png, null)), "t")
        assertEquals(TargetData.AiAvatar(avatar.items, "t"), target(send("AI_AVATAR") { putExtra("AI_AVATAR_CONTENT", avatar) }))
    }

    @Test
    fun chooserGivesGeneralOrLcsAndShortcutGivesCreateShortcut() {
        fun chooser(source: ChooseSourceService, extras: Intent.() -> Unit = {}) =
            convert(send(null, ACTION_CHOOSER) { putExtra("EXTRA_CHOOSE_SOURCE", source); extras() }).operationData
        assertEquals(OperationData.Choose.General, chooser(ChooseSourceService.SEARCH))
        assertEquals(OperationData.Choose.Lcs("t", "cb"), chooser(ChooseSourceService.LCS) { putExtra("EXTRA_TITLE", "t"); putExtra("EXTRA_CALLBACK_ID", "cb") })
        // An LCS request without a callback id gives `None`; it needs both the title and the
        // callback.
        assertEquals(OperationData.None, chooser(ChooseSourceService.LCS) { putExtra("EXTRA_TITLE", "t") })
        assertEquals(OperationData.CreateShortcut, convert(send(null, ACTION_CREATE_SHORTCUT)).operationData)
    }
}
