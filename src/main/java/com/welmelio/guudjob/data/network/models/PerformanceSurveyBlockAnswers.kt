package com.welmelio.guudjob.data.network.models

import com.welmelio.guudjob.android.models.BlockQuestionResponse
import java.io.Serializable

/** The answers given in one block of a survey, kept to send or to fill the block again. */
data class PerformanceSurveyBlockAnswers(
    val blockId: String,
    override val answers: List<BlockQuestionResponse>,
    override val blockName: String
) : Serializable, SurveyBlockAnswers
