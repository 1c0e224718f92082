package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

/**
 * An outside site where the rated one can also be rated: the success screen shows its message and
 * a button (icon and title) that opens destinationUrl.
 */
data class ExternalRatingProvider(
        val message: String?,
        val destinationUrl: String,
        val actionIconUrl: String?,
        val actionTitle: String?
) : Parcelable {

    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()!!, parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(destinationUrl)
        parcel.writeString(actionIconUrl)
        parcel.writeString(actionTitle)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ExternalRatingProvider> {
        override fun createFromParcel(parcel: Parcel) = ExternalRatingProvider(parcel)
        override fun newArray(size: Int): Array<ExternalRatingProvider?> = arrayOfNulls(size)
    }
}
