package com.welmelio.guudjob.android.models

import java.io.Serializable

/**
 * The answer to one question: the chosen option id or typed text in content (questionContent is
 * its text as shown), or the chosen option ids in contentMultiple for a multiple choice question.
 */
class BlockQuestionResponse(val questionId: String, val multiple: Boolean = false) : Serializable {
    var content: String? = null
    var questionContent: String? = null
    val contentMultiple: MutableList<String> = mutableListOf()

    fun valid() = if (multiple) contentMultiple.isNotEmpty() else !content.isNullOrBlank()
}
