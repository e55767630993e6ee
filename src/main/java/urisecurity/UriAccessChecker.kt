/*
 * Normalizes the URI through UriResolver, then tests file paths against the canonical data folder
 * and content authorities against the owning package; any other scheme is not restricted.
 */
package urisecurity

import android.content.Context
import android.net.Uri
import java.io.File
import uriutil.UriResolver

/**
 * A shared URI must not point at the app's own private data: a file under its data folder, or a
 * content URI of one of its own providers.
 */
class UriAccessChecker {
    fun isRestricted(context: Context, uri: Uri): Boolean {
        val resolved = UriResolver.resolve(uri)
        // The prefix ends in a separator, so a sibling folder whose name only starts with the data
        // folder's name does not match; a missing path, authority or provider never matches.
        return when (resolved.scheme) {
            "file" -> resolved.path.orEmpty().startsWith(context.dataDir.canonicalPath + File.separator)
            "content" -> context.packageManager
                .resolveContentProvider(resolved.authority.orEmpty(), 0)?.packageName == context.packageName
            else -> false
        }
    }

    fun containsRestricted(context: Context, uris: List<Uri>): Boolean = uris.any { isRestricted(context, it) }
}
