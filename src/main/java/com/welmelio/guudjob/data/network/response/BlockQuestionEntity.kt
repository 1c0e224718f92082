/*
 * Describes one question with its type, text, image, options and choice limits; every field is
 * nullable, so each reader must handle absent values.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.AvatarEntity

data class BlockQuestionEntity(
    val id: String?,
    val questionType: String?,
    val title: String?,
    val description: String?,
    val required: Boolean?,
    val image: AvatarEntity?,
    val options: List<OptionEntity>?,
    val multiple: Boolean?,
    val minChoices: Int?,
    val maxChoices: Int?,
    val answer: String?
)
