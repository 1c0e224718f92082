/*
 * Neighbouring page numbers, either of which may be null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class PaginationEntity(val nextPage: Int?, val prevPage: Int?)
