package com.welmelio.guudjob.android.models

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Sends an answer as {"question_id", "content"}, content being the list of option ids for a
 * multiple choice question.
 */
class BlockQuestionResponseSerializer : JsonSerializer<BlockQuestionResponse> {
    override fun serialize(src: BlockQuestionResponse, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonObject().apply {
                addProperty("question_id", src.questionId)
                if (src.multiple) add("content", JsonArray().apply { src.contentMultiple.forEach { add(it) } })
                else addProperty("content", src.content)
            }
}
