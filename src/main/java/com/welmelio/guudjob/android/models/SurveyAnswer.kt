/*
 * Serializable record tying an answer's content to a question id.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

data class SurveyAnswer(
        val id: String,
        val questionId: String,
        val content: String
) : Serializable
