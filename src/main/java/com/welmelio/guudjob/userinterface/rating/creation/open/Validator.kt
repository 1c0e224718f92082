/*
 * Checks a rating form before it is submitted. It throws one typed exception for a comment shorter
 * than the `min_length_comment` integer resource, or another for a missing rating. The context
 * defaults to the application instance.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import android.content.Context
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.R

class Validator(
        private val context: Context = Guudjob.getInstance()
) {

    class TooShortCommentException : Exception()
    class MissingRatingException : Exception()

    @Throws(MissingRatingException::class, TooShortCommentException::class)
    fun validate(comment: String, rating: Int?) {
        val stringLength = context.resources.getInteger(R.integer.min_length_comment)
        /**
         * The comment length is checked first, so input with both problems reports
         * `TooShortCommentException`.
         */
        if (comment.length < stringLength) {
            throw TooShortCommentException()
        } else if (rating == null) {
            throw MissingRatingException()
        }
    }
}
