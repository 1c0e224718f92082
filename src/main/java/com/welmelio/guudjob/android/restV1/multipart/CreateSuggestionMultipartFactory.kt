package com.welmelio.guudjob.android.restV1.multipart

import retrofit.mime.MultipartTypedOutput
import retrofit.mime.TypedString

/**
 * The form of a new suggestion: its main category and, when one is picked, its category.
 */
object CreateSuggestionMultipartFactory {

    @JvmStatic
    fun create(title: String, content: String, mainCategoryId: String, confidential: Boolean, categoryId: String?) =
            MultipartTypedOutput().apply {
                addPart("suggestion[title]", TypedString(title))
                addPart("suggestion[content]", TypedString(content))
                addPart("suggestion[main_suggestion_category_id]", TypedString(mainCategoryId))
                addPart("suggestion[confidential]", TypedString(confidential.toString()))
                categoryId?.let { addPart("suggestion[suggestion_category_id]", TypedString(it)) }
            }
}
