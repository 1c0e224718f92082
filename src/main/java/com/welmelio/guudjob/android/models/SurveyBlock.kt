/*
 * One survey block with its questions, next-block link and finishing flag.
 */
package com.welmelio.guudjob.android.models

class SurveyBlock(
        val id: String,
        val name: String,
        val description: String,
        val anonymousMessage: String?,
        val nextBlockId: String?,
        val questions: List<BlockQuestion>?,
        val finishTheSurvey: Boolean
) {
    /**
     * Keeps only responses whose valid() returns true; null questions give an empty list.
     */
    fun questionResponses(): List<BlockQuestionResponse> {
        return questions?.mapNotNull { blockQuestion ->
            blockQuestion.questionResponse.takeIf { it.valid() }
        } ?: emptyList()
    }
}
