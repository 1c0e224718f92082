/*
 * Builds Retrofit multipart bodies for user updates, either as a diff of two EditUserInfo
 * snapshots or as an avatar-only body from a file path. Both routes attach the picture through the
 * same addPicture helper.
 */
package com.welmelio.guudjob.android.restV1.multipart

import android.webkit.MimeTypeMap
import com.welmelio.guudjob.android.models.EditUserInfo
import retrofit.mime.MultipartTypedOutput
import retrofit.mime.TypedFile
import retrofit.mime.TypedString
import java.io.File

/**
 * The user update form, holding only what differs between the loaded and the edited data.
 */
class EditUserInfoMultipartFactory(private val original: EditUserInfo, private val changed: EditUserInfo) {

    fun createMultipart() = MultipartTypedOutput().apply {
        if (changed.firstName != original.firstName) addPart("user[name]", TypedString(changed.firstName.orEmpty()))
        if (changed.surname != original.surname) addPart("user[surname]", TypedString(changed.surname.orEmpty()))
        if (changed.phone != original.phone) addPart("user[phone]", TypedString(changed.phone.orEmpty()))
        // A picture changed to null adds no part, while a text field changed to null is sent as an
        // empty string.
        if (changed.picture != original.picture) changed.picture?.let { addPicture(it) }
    }

    companion object {
        @JvmStatic
        fun createForUpdatePicture(path: String) = MultipartTypedOutput().apply { addPicture(path) }

        private fun MultipartTypedOutput.addPicture(path: String) {
            // The MIME type comes from the lowercased extension, so photo.JPG gives image/jpeg. An
            // unknown or missing extension also falls back to image/jpeg.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(path).extension.lowercase()) ?: "image/jpeg"
            addPart("user[avatar]", TypedFile(mimeType, File(path)))
        }
    }
}
