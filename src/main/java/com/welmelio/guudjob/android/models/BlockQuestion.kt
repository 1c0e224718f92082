package com.welmelio.guudjob.android.models

/**
 * A question of a survey block, with the user's answer to it in questionResponse.
 */
class BlockQuestion(
        val id: String,
        val title: String,
        val description: String?,
        val image: Avatar?,
        val questionType: BlockQuestionType,
        val multiple: Boolean,
        val required: Boolean,
        val minChoices: Int?,
        val maxChoices: Int?,
        val options: List<BlockQuestionOption>,
        var parentQuestionId: String?
) {
    val titleWithRequired: String
        get() = if (required) "$title *" else title

    val questionResponse = BlockQuestionResponse(id, multiple)
}
