package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A place picked from the places search, rated as an open rating when it is no company.
 */
data class Place(val id: String?, val name: String, val address: String?) : Parcelable {
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()!!, parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(address)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Place> {
        override fun createFromParcel(parcel: Parcel) = Place(parcel)
        override fun newArray(size: Int): Array<Place?> = arrayOfNulls(size)
    }
}
