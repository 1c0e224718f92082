package com.welmelio.guudjob.data.network.models

import com.welmelio.guudjob.android.models.BlockQuestionResponse
import java.io.Serializable

/**
 * The answers given in one block of an internal survey, kept until the whole survey is sent.
 */
data class InternalSurveyBlockAnswers(
    val blockId: String,
    val answers: List<BlockQuestionResponse>,
    val blockName: String
) : Serializable
