package com.welmelio.guudjob.android.models

/**
 * The neighbouring page numbers of a list page; null where there is none.
 */
data class Pagination(val prevPage: Int?, val nextPage: Int?)
