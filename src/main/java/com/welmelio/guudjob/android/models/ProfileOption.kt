/*
 * Moves a profile choice through a Parcel as two strings, the id and then the job name; both may
 * be null.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

/** One of a user's profiles to choose from, named by its job. */
data class ProfileOption(val id: String?, val jobName: String?) : Parcelable {

    /**
     * Reads the two strings in the order writeToParcel writes them.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(jobName)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileOption> {
            override fun createFromParcel(parcel: Parcel) = ProfileOption(parcel)
            override fun newArray(size: Int): Array<ProfileOption?> = arrayOfNulls(size)
        }
    }
}
