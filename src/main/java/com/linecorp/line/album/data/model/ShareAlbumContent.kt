/*
 * Parcelable with no fields: writing adds nothing to the parcel and CREATOR reads nothing back, so
 * each instance arrives as a new empty one.
 */
package com.linecorp.line.album.data.model

import android.os.Parcel
import android.os.Parcelable

/** An album, or photos of it, to share. */
class ShareAlbumContent : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShareAlbumContent> {
            override fun createFromParcel(source: Parcel) = ShareAlbumContent()
            override fun newArray(size: Int) = arrayOfNulls<ShareAlbumContent>(size)
        }
    }
}
