/*
 * Converts main suggestion category entities into MainSuggestionCategory models, handing each
 * nested suggestion category to SuggestionCategoryMapper. The response-level function runs every
 * entry through the single-entity function, so one malformed entry aborts the whole list.
 */
package app.mapper

import com.welmelio.guudjob.android.models.MainSuggestionCategory
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesNetworkResponse

abstract class MainSuggestionCategoryMapper {

  companion object {

    fun toMainSuggestionCategory(mainCategory: com.welmelio.guudjob.android.restV1.entity.MainSuggestionCategoryEntity): MainSuggestionCategory {
      // The id, the name and the nested list are all required, and a null in any of them throws
      // RuntimeException instead of producing a partial model.
      val id = mainCategory.id ?: throw RuntimeException("missing id")
      val name = mainCategory.name ?: throw RuntimeException("missing name")
      val suggestionCategories = mainCategory.suggestionCategories ?: throw RuntimeException("missing suggestion categories")
      return MainSuggestionCategory(id, name, suggestionCategories.map { SuggestionCategoryMapper.toSuggestionCategory(it) })
    }

    fun toMainSuggestionCategories(response: GetMainSuggestionCategoriesNetworkResponse): List<MainSuggestionCategory> {
      // A missing top-level list gives an empty result rather than an error.
      val mainSuggestionCategories = response.mainSuggestionCategories ?: emptyList()
      val suggestionCategories = mainSuggestionCategories.map { MainSuggestionCategoryMapper.toMainSuggestionCategory(it) }
      return suggestionCategories
    }

  }

}
