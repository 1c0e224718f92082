/*
 * Holds the answers of one block as an untyped list.
 */
package com.welmelio.guudjob.data.network.models

data class PerformanceSurveySingleBlockAnswers(
    val answers: List<*>
)
