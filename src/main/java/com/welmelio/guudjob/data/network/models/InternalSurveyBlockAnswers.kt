package com.welmelio.guudjob.data.network.models

import com.welmelio.guudjob.android.models.BlockQuestionResponse
import java.io.Serializable

/**
 * The answers given in one block of an internal survey, kept until the whole survey is sent.
 */
data class InternalSurveyBlockAnswers(
    val blockId: String,
    override val answers: List<BlockQuestionResponse>,
    override val blockName: String
) : Serializable, SurveyBlockAnswers
