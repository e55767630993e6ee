/*
 * Picks the path source by the URI's scheme, compared case-sensitively, so a scheme such as "FILE"
 * gives null.
 */
package fileutil

import android.content.Context
import android.net.Uri

/**
 * The file path behind a URI: a file URI's path, or a content URI's "_data" column ("" when the
 * provider has no such column). Null when the URI gives no row or has another scheme.
 */
object FilePathResolver {
    /**
     * use closes the cursor after the first row is read; a null cursor yields null, and a null
     * _data value becomes an empty string.
     */
    fun getPath(context: Context, uri: Uri): String? = when (uri.scheme) {
        "file" -> uri.path
        "content" -> context.contentResolver.query(uri, arrayOf("_data"), null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) null
            else cursor.getColumnIndex("_data").takeIf { it >= 0 }?.let { cursor.getString(it) }.orEmpty()
        }
        else -> null
    }
}
