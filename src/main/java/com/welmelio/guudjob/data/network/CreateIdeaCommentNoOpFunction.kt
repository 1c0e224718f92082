/*
 * Takes a Unit input and returns Unit, doing nothing else.
 */
package com.welmelio.guudjob.data.network

internal object CreateIdeaCommentNoOpFunction : (Unit) -> Unit {
    override fun invoke(it: Unit) = Unit
}
