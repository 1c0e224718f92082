/*
 * Wraps a list of BlockQuestionResponse answers under the pushAnswers property.
 */
package com.welmelio.guudjob.data.network.models

import com.welmelio.guudjob.android.models.BlockQuestionResponse

data class PushSurveySingleBlockAnswers(
    val pushAnswers: List<BlockQuestionResponse>
)
