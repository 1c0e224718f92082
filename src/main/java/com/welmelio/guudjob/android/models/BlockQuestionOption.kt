package com.welmelio.guudjob.android.models

/**
 * hasQuestionToShow: choosing this option opens a follow-up question.
 */
data class BlockQuestionOption(
        val id: String,
        val content: String,
        val description: String?,
        val hasQuestionToShow: Boolean
)
