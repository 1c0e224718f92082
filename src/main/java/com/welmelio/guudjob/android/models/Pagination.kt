package com.welmelio.guudjob.android.models

/**
 * The neighbouring pages of a paged list; null where there is none.
 */
data class Pagination(
    val prevPage: Int?,
    val nextPage: Int?
)
