package com.welmelio.guudjob.android.restV1.multipart

import retrofit.mime.MultipartTypedOutput
import retrofit.mime.TypedString

/**
 * The form of a new or edited idea. Tag and video are sent only when set.
 */
object CreateIdeaMultipartFactory {

    @JvmStatic
    fun create(title: String, content: String, room: String, tag: String?, videoUrl: String?) =
            update(title, content, tag, videoUrl).apply { addPart("idea[room_id]", TypedString(room)) }

    @JvmStatic
    fun update(title: String, content: String, tag: String?, videoUrl: String?) = MultipartTypedOutput().apply {
        addPart("idea[title]", TypedString(title))
        addPart("idea[content]", TypedString(content))
        tag?.let { addPart("idea[tag]", TypedString(it)) }
        videoUrl?.let { addPart("idea[video_url]", TypedString(it)) }
    }
}
