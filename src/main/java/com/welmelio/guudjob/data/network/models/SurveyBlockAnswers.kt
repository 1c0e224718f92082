package com.welmelio.guudjob.data.network.models

import com.welmelio.guudjob.android.models.BlockQuestionResponse

/** The answers given in one block, whichever kind of survey it belongs to, as a summary lists them. */
interface SurveyBlockAnswers {
    val answers: List<BlockQuestionResponse>
    val blockName: String
}
