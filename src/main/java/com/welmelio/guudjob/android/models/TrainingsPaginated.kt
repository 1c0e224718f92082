/*
 * Holds one page of trainings, with the numbers of the neighbouring pages.
 */
package com.welmelio.guudjob.android.models

data class TrainingsPaginated(val trainings: List<Training>, val pagination: Pagination)
