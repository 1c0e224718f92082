/*
 * Holds one block's result with both percentages kept as Strings and weight as a Float; it
 * implements java.io.Serializable.
 */
package com.welmelio.guudjob.data.network.response

import java.io.Serializable

data class BlockResult(
    val id: String,
    val name: String,
    val target: String,
    val weight: Float,
    val percentage: String,
    val percentageCoworkers: String,
    val hasFailedQuestions: Boolean
) : Serializable
