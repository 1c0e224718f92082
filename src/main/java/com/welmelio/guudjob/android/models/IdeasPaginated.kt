/*
 * Holds one page of ideas in a mutable ArrayList, with the numbers of the pages around it.
 */
package com.welmelio.guudjob.android.models

data class IdeasPaginated(val ideas: ArrayList<Idea>, val pagination: Pagination)
