/*
 * Holds a survey's id, name, blocks and two flags, and makes it Parcelable so Android can pass it
 * between components. The CREATOR companion rebuilds a Survey through the private constructor,
 * which must read fields in exactly the order writeToParcel writes them.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable
import app.extensions.readBoolean
import app.extensions.writeBoolean

data class Survey(
        val id: String,
        val name: String,
        val blocks: List<Identifiable>,
        val sendEmailToEmployee: Boolean = false,
        val anonymous: Boolean = false
) : Parcelable {
    /**
     * A changed read order would silently mix up fields. The !! makes a null id or name throw
     * while unparceling.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            ArrayList<Any?>().also { parcel.readList(it, Identifiable::class.java.classLoader) } as List<Identifiable>,
            parcel.readBoolean(),
            parcel.readBoolean()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeList(blocks)
        parcel.writeBoolean(sendEmailToEmployee)
        parcel.writeBoolean(anonymous)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Survey> {
        override fun createFromParcel(parcel: Parcel) = Survey(parcel)
        override fun newArray(size: Int): Array<Survey?> = arrayOfNulls(size)
    }
}
