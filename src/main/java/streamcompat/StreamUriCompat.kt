/*
 * Reads a shared stream URI from an intent.
 */
package streamcompat

import android.content.Intent
import android.net.Uri

/** Typed reader of EXTRA_STREAM for API 33 and later. */
object StreamUriCompat {
    /**
     * Null when the extra is missing or is not a Uri; this overload exists only from API 33.
     */
    fun getExtra(intent: Intent): Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
}
