/*
 * normalizeScheme lower-cases the scheme; for a file URI with a path, the canonical file also
 * resolves dot segments and symlinks before being turned back into a file URI.
 */
package uriutil

import android.net.Uri
import java.io.File

/** Gives a shared URI its plain form: lower-case scheme, and a file URI's canonical path. */
object UriResolver {
    fun resolve(uri: Uri): Uri {
        val normalized = uri.normalizeScheme()
        val path = normalized.path
        return if (normalized.scheme == "file" && path != null) Uri.fromFile(File(path).canonicalFile) else normalized
    }
}
