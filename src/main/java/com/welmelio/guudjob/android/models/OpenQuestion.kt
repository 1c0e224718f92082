/*
 * Stores a question by id and text with the user's answer, and moves it through a Parcel as three
 * nullable strings, written and read in one fixed order.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A question asked after a rating, with the text the user answered (null until answered).
 */
class OpenQuestion() : Parcelable {
    var id: String? = null
    var content: String? = null
    var answer: String? = null

    /**
     * Reads the fields in the order writeToParcel writes them: id, content, answer. Changing one
     * order without the other would put each string into the wrong field.
     */
    private constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        content = parcel.readString()
        answer = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(content)
        parcel.writeString(answer)
    }

    override fun describeContents() = 0

    /**
     * The companion is named CREATOR, which is how Android finds the factory that rebuilds the
     * question from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<OpenQuestion> {
        override fun createFromParcel(parcel: Parcel) = OpenQuestion(parcel)
        override fun newArray(size: Int): Array<OpenQuestion?> = arrayOfNulls(size)
    }
}
