/*
 * Company data passed between screens as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the private Parcel constructor reads them back in that same order, so both must
 * change together. Avatar, address, sponsor and departments travel through Java serialization, not
 * as parcels.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

/**
 * placeId is the places id of the company's location; rating is the average of its open ratings.
 */
data class Company(
        val id: String?,
        val name: String,
        val avatar: Avatar?,
        val address: UserAddress?,
        val sponsor: Sponsor?,
        val premium: Boolean,
        val rating: Double,
        val ratingsCount: Int,
        val placeId: String?,
        val departments: List<Department>?
) : Parcelable {
    /**
     * The casts are unchecked and rely on writeToParcel's order. The !! on name holds for parcels
     * this class wrote, because name is never null.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readSerializable() as Avatar?,
            parcel.readSerializable() as UserAddress?,
            parcel.readSerializable() as Sponsor?,
            parcel.readInt() == 1,
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readSerializable() as ArrayList<Department>?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeSerializable(avatar)
        parcel.writeSerializable(address)
        parcel.writeSerializable(sponsor)
        // A Boolean is stored as an int, 1 for true, which the constructor compares with 1.
        parcel.writeInt(if (premium) 1 else 0)
        parcel.writeDouble(rating)
        parcel.writeInt(ratingsCount)
        parcel.writeString(placeId)
        // Departments are copied into an ArrayList so they serialize and read back as ArrayList. A
        // null list stays null.
        parcel.writeSerializable(departments?.let { ArrayList(it) })
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Company> {
        override fun createFromParcel(parcel: Parcel) = Company(parcel)
        override fun newArray(size: Int): Array<Company?> = arrayOfNulls(size)
    }
}
