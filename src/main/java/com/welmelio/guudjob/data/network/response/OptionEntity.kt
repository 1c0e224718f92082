/*
 * Describes one option by id, content and description, with a nullable hasQuestionToShow flag.
 */
package com.welmelio.guudjob.data.network.response

data class OptionEntity(
    val id: String?,
    val content: String?,
    val description: String?,
    val hasQuestionToShow: Boolean?,
)
