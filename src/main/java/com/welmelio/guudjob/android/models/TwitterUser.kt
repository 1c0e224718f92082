/*
 * Moves a Twitter account through a Parcel as three strings in a fixed order (id, name, handle)
 * and rebuilds the account from them.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A Twitter account that can be invited to the app: its id, name and @handle.
 */
data class TwitterUser(val id: String, val name: String, val handle: String) : Parcelable {

    /**
     * All three fields are non-null, so each read is asserted with !!. A null string in the parcel
     * throws NullPointerException instead of building the user.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(handle)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TwitterUser> {
        override fun createFromParcel(parcel: Parcel) = TwitterUser(parcel)
        override fun newArray(size: Int): Array<TwitterUser?> = arrayOfNulls(size)
    }
}
