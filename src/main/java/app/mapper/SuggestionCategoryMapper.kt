/*
 * Maps a suggestion category entity to SuggestionCategory. The name is required and a null one
 * throws a RuntimeException; the id passes through unchecked.
 */
package app.mapper

import com.welmelio.guudjob.android.models.SuggestionCategory
import com.welmelio.guudjob.android.restV1.entity.SuggestionCategoryEntity

abstract class SuggestionCategoryMapper {

  companion object {

    fun toSuggestionCategory(category: SuggestionCategoryEntity): SuggestionCategory {
      val name = category.name ?: throw RuntimeException("missing name")
      return SuggestionCategory(category.id, name)
    }

  }

}
