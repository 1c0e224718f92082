/*
 * Wraps the main suggestion category entities; callers must check the list for null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.MainSuggestionCategoryEntity

data class GetMainSuggestionCategoriesNetworkResponse(
    val mainSuggestionCategories: List<MainSuggestionCategoryEntity>?
)
