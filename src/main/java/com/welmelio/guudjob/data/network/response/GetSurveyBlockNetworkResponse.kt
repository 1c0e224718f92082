package com.welmelio.guudjob.data.network.response

/**
 * One survey block with its questions. A null nextBlockId means it is the last block.
 */
data class GetSurveyBlockNetworkResponse(
    val id: String?,
    val name: String?,
    val description: String?,
    val anonymousMessage: String?,
    val nextBlockId: String?,
    val questions: List<BlockQuestionEntity>?,
    val finishTheSurvey: Boolean?
)
