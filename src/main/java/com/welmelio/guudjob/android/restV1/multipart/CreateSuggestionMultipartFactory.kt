package com.welmelio.guudjob.android.restV1.multipart

import retrofit.mime.MultipartTypedOutput
import retrofit.mime.TypedString

/**
 * The form of a new suggestion: its category and, when one was picked, the picture at its local path.
 */
object CreateSuggestionMultipartFactory {

    @JvmStatic
    fun create(title: String, content: String, categoryId: String, confidential: Boolean, picturePath: String?) =
            MultipartTypedOutput().apply {
                addPart("suggestion[title]", TypedString(title))
                addPart("suggestion[content]", TypedString(content))
                addPart("suggestion[suggestion_category_id]", TypedString(categoryId))
                addPart("suggestion[confidential]", TypedString(confidential.toString()))
                picturePath?.let { addPart("suggestion[image]", CreateIdeaMultipartFactory.localFile(it)) }
            }
}
