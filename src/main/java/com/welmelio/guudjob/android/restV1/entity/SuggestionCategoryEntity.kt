/*
 * A suggestion category by id and name, both nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SuggestionCategoryEntity(val id: String?, val name: String?)
