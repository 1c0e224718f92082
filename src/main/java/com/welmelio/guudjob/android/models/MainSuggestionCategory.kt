package com.welmelio.guudjob.android.models

/**
 * Shown by its name in the category picker; the dummy, without id, stands for no choice yet.
 */
data class MainSuggestionCategory(val id: String?, val name: String, val suggestionCategories: List<SuggestionCategory>) {
    override fun toString() = name

    companion object {
        fun buildDummy() = MainSuggestionCategory(null, "-", emptyList())
    }
}
