/*
 * Carries shared-media details in an intent extra and reads them back in the way each platform
 * version needs.
 */
package mediainfo

import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

/** Details of a shared media item that the sender already knows. */
class MediaInfo : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        const val EXTRA_MEDIA_INFO = "mediaInfo"

        /**
         * Below Android 13, the untyped getter and a safe cast give null when the extra is missing
         * or of another type. From 13 on, the typed overload does that check.
         */
        fun fromIntent(intent: Intent): MediaInfo? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra<Parcelable>(EXTRA_MEDIA_INFO) as? MediaInfo
        } else {
            intent.getParcelableExtra(EXTRA_MEDIA_INFO, MediaInfo::class.java)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaInfo> {
            // Nothing is written to the parcel, so reading it yields a new, empty instance.
            override fun createFromParcel(source: Parcel) = MediaInfo()
            override fun newArray(size: Int) = arrayOfNulls<MediaInfo>(size)
        }
    }
}
