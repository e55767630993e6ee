/*
 * Has no state, so writeToParcel writes nothing and CREATOR rebuilds the location as a new, empty
 * instance.
 */
package location

import android.os.Parcel
import android.os.Parcelable

/** A location shared from the map screen. */
class LocationData : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationData> {
            override fun createFromParcel(source: Parcel) = LocationData()
            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int) = arrayOfNulls<LocationData>(size)
        }
    }
}
