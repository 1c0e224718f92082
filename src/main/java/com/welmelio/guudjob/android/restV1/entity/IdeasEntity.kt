/*
 * One page of ideas, with pagination giving the neighbouring page numbers.
 */
package com.welmelio.guudjob.android.restV1.entity

data class IdeasEntity(val ideas: List<IdeaEntity>?, val pagination: PaginationEntity?)
