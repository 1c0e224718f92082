package com.welmelio.guudjob.android.models

/**
 * Shown by its name in the category picker; the dummy, without id, stands for no choice yet.
 */
data class SuggestionCategory(val id: String?, val name: String) {
    override fun toString() = name

    companion object {
        fun buildDummy() = SuggestionCategory(null, "-")
    }
}
