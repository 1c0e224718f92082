/*
 * Pending survey whose scope string drives the two flags below.
 */
package com.welmelio.guudjob.data.network.response

data class PendingPerformanceSurvey(
    val id: String,
    val name: String,
    val scope: String
) {
    /**
     * Exact, case-sensitive match, so "self_evaluation" gives false here.
     */
    val isEvaluation: Boolean
        get() = scope == "evaluation"

    val isSelfEvaluation: Boolean
        get() = scope == "self_evaluation"
}
