/*
 * Lets AI avatar share content travel in a Parcel as a list of items plus optional text, where
 * each item is a URI with optional media info. Each class writes its fields in one fixed order,
 * and its CREATOR reads them back in that same order.
 */
package aiavatar

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import mediainfo.MediaInfo

/** One AI avatar image to share. */
data class AiAvatarItem(val uri: Uri, val mediaInfo: MediaInfo?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The fields are read back in this order, URI first and then media info; changing the
        // order on either side makes the parcel read wrongly.
        dest.writeParcelable(uri, flags)
        dest.writeParcelable(mediaInfo, flags)
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is the form Parcelable looks for.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AiAvatarItem> {
            override fun createFromParcel(source: Parcel) = AiAvatarItem(
                source.readParcelable<Uri>(Uri::class.java.classLoader)!!,
                source.readParcelable<MediaInfo>(MediaInfo::class.java.classLoader)
            )
            override fun newArray(size: Int) = arrayOfNulls<AiAvatarItem>(size)
        }
    }
}

/** AI avatar images with the text that goes with them. */
data class AiAvatarShareContent(val items: List<AiAvatarItem>, val text: String?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads the list back with AiAvatarItem.CREATOR, and a null text comes
        // back as null.
        dest.writeTypedList(items)
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AiAvatarShareContent> {
            override fun createFromParcel(source: Parcel) =
                AiAvatarShareContent(source.createTypedArrayList(AiAvatarItem.CREATOR)!!, source.readString())
            override fun newArray(size: Int) = arrayOfNulls<AiAvatarShareContent>(size)
        }
    }
}
