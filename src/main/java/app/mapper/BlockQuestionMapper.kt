/*
 * Converts a BlockQuestionEntity into a BlockQuestion. It throws for a missing id, title, question
 * type, option id or option content, and fills other gaps with defaults.
 */
package app.mapper

import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.BlockQuestionOption
import com.welmelio.guudjob.android.models.BlockQuestionType
import com.welmelio.guudjob.android.restV1.mapper.AvatarMapper
import com.welmelio.guudjob.data.network.response.BlockQuestionEntity

class BlockQuestionMapper {
  /**
   * The question type arrives as the enum name without its prefix, e.g. "closed_with_value".
   */
  fun toBlockQuestion(entity: BlockQuestionEntity): BlockQuestion {
    val id = entity.id ?: throw Exception("missing id")
    val title = entity.title ?: throw Exception("missing title")
    val type = entity.questionType ?: throw Exception("missing question type")
    // A missing options list becomes empty, and a missing hasQuestionToShow, multiple or required
    // becomes false.
    val options = entity.options?.map {
      BlockQuestionOption(
          it.id ?: throw Exception("missing option id"),
          it.content ?: throw Exception("missing option content"),
          it.description,
          it.hasQuestionToShow ?: false
      )
    } ?: emptyList()
    // "closed_with_value" becomes TYPE_CLOSED_WITH_VALUE. uppercase() ignores the device locale,
    // and a type with no matching constant makes valueOf throw IllegalArgumentException. The image
    // is mapped only when present, and the last argument is always null.
    return BlockQuestion(
        id,
        title,
        entity.description,
        entity.image?.let { AvatarMapper.transform(it) },
        BlockQuestionType.valueOf("TYPE_" + type.uppercase()),
        entity.multiple ?: false,
        entity.required ?: false,
        entity.minChoices,
        entity.maxChoices,
        options,
        null
    )
  }
}
