/*
 * Copies content that other apps share into files/share under the app's private storage, so it can
 * still be read after the share's read grant ends. The copy helpers name each file after a MIME
 * type or fixed extension; groupByMediaType sorts incoming URIs by media type so callers can treat
 * images and videos separately.
 */
package sharedfile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException
import java.net.URLConnection
import java.util.UUID
import uriutil.UriResolver

/** Copies shared content into the app's own files, where it stays readable after the share. */
object SharedFileCopier {

    /** The copy's extension is the one of the given MIME type; none when the type has none. */
    fun copyWithMimeType(context: Context, uri: Uri, mimeType: String?): Uri {
        // For example "image/jpeg" gives "jpg" and so ".jpg"; a null or unknown type gives "" and
        // a file with no extension.
        val extension = mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
        return copyWithExtension(context, uri, extension?.let { ".$it" }.orEmpty(), null)
    }

    /** Copies to files/share/<name><extension>; a null name gets a fresh unique one. */
    fun copyWithExtension(context: Context, uri: Uri, extension: String, name: String?): Uri {
        // mkdirs() does nothing when the directory already exists.
        val dir = File(context.filesDir, "share").apply { mkdirs() }
        val file = File(dir, (name ?: UUID.randomUUID().toString()) + extension)
        // A provider that returns no stream is reported as FileNotFoundException with the URI as
        // message.
        val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        // outputStream() truncates an existing file, so reusing a name overwrites it; use closes
        // both streams even when the copy throws.
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return Uri.fromFile(file)
    }

    /** Images in group 0 and videos in group 1; any other type in group 2. */
    fun groupByMediaType(context: Context, uris: List<Uri>): Map<Int, List<Uri>> = uris.groupBy {
        // The resolver's type wins, with the name-based guess used as fallback; when both are null
        // the URI falls into group 2.
        val type = context.contentResolver.getType(it) ?: URLConnection.guessContentTypeFromName(it.path)
        // Only the part before '/' counts, for example "video/mp4" gives 1; groupBy leaves out any
        // group with no URIs.
        when (type?.substringBefore('/')) {
            "image" -> 0
            "video" -> 1
            else -> 2
        }
    }

    /** Each image is copied as ".png" with the read grant, and only resolved without it. */
    fun copyImages(context: Context, intent: Intent, uris: List<Uri>): List<Uri> = uris.map {
        // A bitwise test of the intent's flags, so other flags set alongside it don't matter.
        if (intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0) {
            copyWithExtension(context, it, ".png", null)
        } else {
            UriResolver.resolve(it)
        }
    }
}
