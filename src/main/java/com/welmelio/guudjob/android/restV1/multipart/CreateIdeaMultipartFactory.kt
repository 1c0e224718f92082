package com.welmelio.guudjob.android.restV1.multipart

import retrofit.mime.MultipartTypedOutput
import android.webkit.MimeTypeMap
import java.io.File
import retrofit.mime.TypedFile
import retrofit.mime.TypedString

/**
 * The form of a new or edited idea. The tag (the picture's local path) and the video's local path
 * are uploaded as files, only when set.
 */
object CreateIdeaMultipartFactory {

    @JvmStatic
    fun create(title: String, content: String, room: String, tag: String?, videoUrl: String?) =
            update(title, content, tag, videoUrl).apply { addPart("idea[room_id]", TypedString(room)) }

    @JvmStatic
    fun update(title: String, content: String, tag: String?, videoUrl: String?) = MultipartTypedOutput().apply {
        addPart("idea[title]", TypedString(title))
        addPart("idea[content]", TypedString(content))
        tag?.let { addPart("idea[image]", localFile(it)) }
        videoUrl?.let { addPart("idea[video]", localFile(it)) }
    }

    /** The file at [path], typed by its extension. */
    @JvmStatic
    fun localFile(path: String) = File(path).let {
        TypedFile(MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.extension.lowercase()) ?: "application/octet-stream", it)
    }
}
