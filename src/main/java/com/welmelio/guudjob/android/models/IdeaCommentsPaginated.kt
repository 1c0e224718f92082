/*
 * Holds one page of comments on an idea, with the numbers of the pages around it.
 */
package com.welmelio.guudjob.android.models

data class IdeaCommentsPaginated(val ideaComments: List<IdeaComment>, val pagination: Pagination)
