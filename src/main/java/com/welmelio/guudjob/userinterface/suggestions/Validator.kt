/*
 * Checks a suggestion's title, content and category id, and throws a distinct exception type for
 * the first missing field so callers can map each one to its own message.
 */
package com.welmelio.guudjob.userinterface.suggestions

import android.content.Context

import com.welmelio.guudjob.Guudjob

class Validator(
    private val context: Context = Guudjob.getInstance()
) {

    class MissingTitleException : Exception()
    class MissingContentException : Exception()
    class MissingCategoryException : Exception()

    /**
     * Checks run in the order title, content, category; whitespace-only text passes isEmpty.
     */
    fun validate(title: String, content: String, category: String?) {
        if (title.isEmpty()) throw MissingTitleException()
        if (content.isEmpty()) throw MissingContentException()
        // "-1" is the id of the dummy category entry.
        if (category == null || category == "-1") throw MissingCategoryException()
    }
}
