/*
 * Reads share-intent extras with the typed getters added in API level 33; each one returns null
 * when the extra is missing or is not of the requested class.
 */
package app.sharetarget

import aiavatar.AiAvatarShareContent
import android.content.Intent
import android.net.Uri
import com.linecorp.line.album.data.model.ShareAlbumContent
import com.linecorp.line.note.model.obs.NoteOBSMedia
import location.LocationData
import java.util.ArrayList

// Typed extra readers for API 33 and later.

object StreamUriListCompat {
    fun getExtra(intent: Intent): ArrayList<Uri>? =
        intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
}

object AiAvatarContentCompat {
    /**
     * The extra names are fixed strings, and the sending side has to use the same ones.
     */
    fun getExtra(intent: Intent): AiAvatarShareContent? =
        intent.getParcelableExtra("AI_AVATAR_CONTENT", AiAvatarShareContent::class.java)
}

object NoteMediaCompat {
    /**
     * Read as Serializable rather than Parcelable, so NoteOBSMedia has to be Serializable.
     */
    fun getExtra(intent: Intent): NoteOBSMedia? =
        intent.getSerializableExtra("noteMediaContent", NoteOBSMedia::class.java)
}

object LocationCompat {
    fun getExtra(intent: Intent): LocationData? = intent.getParcelableExtra("location", LocationData::class.java)
}

object AlbumContentCompat {
    fun getExtra(intent: Intent): ShareAlbumContent? =
        intent.getParcelableExtra("albumContent", ShareAlbumContent::class.java)
}
