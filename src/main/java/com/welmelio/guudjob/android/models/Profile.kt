/*
 * Moves a profile through a Parcel. The id and link go as strings, the user, job and external
 * rating as Serializable values, and the company as a nested Parcelable. The private constructor
 * reads these six values in the same order that writeToParcel writes them.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A user's place of work: the job held at a company (or freelance, without company).
 */
data class Profile(
        val id: String?,
        val user: User?,
        val job: Job?,
        val company: Company?,
        val externalRating: ExternalRating?,
        /** The profile's public address, to share. */
        val link: String? = null
) : Parcelable {

    /**
     * It is Serializable because the parcel code writes it as one object with writeSerializable,
     * not field by field.
     */
    data class User(
            val id: String?,
            val name: String?,
            val fullName: String?,
            val thumbnailUrl: String?,
            val mediumPictureUrl: String?
    ) : Serializable

    /** The average of the ratings the profile received from outside the company. */
    data class ExternalRating(val average: Double?) : Serializable

    /**
     * Each read must match the write at the same position. The company is read with its own
     * class's loader so that its Parcelable type can be created.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readSerializable() as User?,
            parcel.readSerializable() as Job?,
            parcel.readParcelable(Company::class.java.classLoader),
            parcel.readSerializable() as ExternalRating?,
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(user)
        parcel.writeSerializable(job)
        parcel.writeParcelable(company, flags)
        parcel.writeSerializable(externalRating)
        parcel.writeString(link)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Profile> {
            override fun createFromParcel(parcel: Parcel) = Profile(parcel)
            override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
        }
    }
}
