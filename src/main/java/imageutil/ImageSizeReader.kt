/*
 * Returns width first and height second, as a Pair.
 */
package imageutil

import android.graphics.BitmapFactory
import java.io.File

/** Reads an image file's width and height from its header, without decoding the pixels. */
object ImageSizeReader {
    fun readSize(file: File): Pair<Int, Int> {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // With inJustDecodeBounds the call returns no bitmap and fills only the bounds in options;
        // on a decode failure, such as an unreadable or non-image file, both are -1.
        BitmapFactory.decodeFile(file.path, options)
        return Pair(options.outWidth, options.outHeight)
    }
}
