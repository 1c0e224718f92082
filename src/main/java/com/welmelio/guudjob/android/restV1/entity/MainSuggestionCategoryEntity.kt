/*
 * A top-level suggestion category and its subcategories.
 */
package com.welmelio.guudjob.android.restV1.entity

data class MainSuggestionCategoryEntity(val id: String?, val name: String?, val suggestionCategories: List<SuggestionCategoryEntity>?)
