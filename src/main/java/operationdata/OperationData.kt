/*
 * Models the share screen's requests as sealed types: share a target, choose a target, create a
 * shortcut, or do nothing. Because the hierarchy is sealed, a when expression over it must list
 * every case, so a new subtype breaks any such when that lacks an else.
 */
package operationdata

import aiavatar.AiAvatarItem
import android.net.Uri
import com.linecorp.line.album.data.model.ShareAlbumContent
import com.linecorp.line.note.model.obs.NoteOBSMedia
import lights.LightsCatalogTarget
import location.LocationData
import mediainfo.MediaInfo
import timelineshare.SharedPost

/** What the share screen is asked to do with an incoming intent. */
sealed class OperationData {

    /**
     * The share flags and the channel id travel with exactly one target.
     */
    data class Share(
        val shareOnlyChat: Boolean,
        val channelId: String?,
        val sendMessageDirectly: Boolean,
        val targetData: TargetData
    ) : OperationData() {

        /**
         * Tells which content is shared. Nullable fields such as mediaInfo or sourceChatId may be
         * absent, while Puri always requires its source chat.
         */
        sealed class TargetData {
            data class File(val uri: Uri, val mediaInfo: MediaInfo?) : TargetData()
            data class AiAvatar(val items: List<AiAvatarItem>, val text: String?) : TargetData()
            data class Puri(val images: List<Uri>, val sourceChatId: String, val videos: List<Uri>) : TargetData()
            data class ImageUri(val images: List<Uri>, val sourceChatId: String?) : TargetData()
            data class NoteMedia(val media: NoteOBSMedia, val sourceChatId: String?) : TargetData()
            data class MessageText(val text: String) : TargetData()
            data class Image(val uri: Uri, val sendAsOriginal: Boolean, val mediaInfo: MediaInfo?) : TargetData()
            /**
             * Here even the uri may be null, unlike the other targets that carry a single file.
             */
            data class Video(val uri: Uri?, val mediaInfo: MediaInfo?) : TargetData()
            data class Voice(val uri: Uri, val duration: Long, val mediaInfo: MediaInfo?) : TargetData()
            data class Location(val location: LocationData) : TargetData()
            data class Profile(val mid: String) : TargetData()
            data class OfficialAccount(val mid: String) : TargetData()
            data class TimelineContent(val post: SharedPost) : TargetData()
            /**
             * Forwards existing messages from the source chat, naming them by their local ids.
             */
            data class MessageForward(
                val sourceChatId: String,
                val localMessageIds: List<Long>,
                val isOnlyOBSContentType: Boolean
            ) : TargetData()
            data class AlbumContent(val content: ShareAlbumContent) : TargetData()
            data class OaProfile(val mid: String, val panel: String) : TargetData()
            data class LightsCatalog(val target: LightsCatalogTarget) : TargetData()
            data class GlobalHomeHoroscopeContent(val snapshotId: String, val text: String) : TargetData()
            /**
             * Holds images and videos in separate lists, like Puri but without a source chat.
             */
            data class MultipleContents(val images: List<Uri>, val videos: List<Uri>) : TargetData()
        }
    }

    sealed class Choose : OperationData() {
        data object General : Choose()
        data class Lcs(val title: String, val callbackId: String) : Choose()
    }

    data object CreateShortcut : OperationData()

    data object None : OperationData()
}
