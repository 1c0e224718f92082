/*
 * A user's job profile at a company, with an external rating average.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ProfileEntity(
    val id: String?,
    val user: UserEntity?,
    val job: JobEntity?,
    val company: CompanyEntity?,
    val externalRatingAverage: Double?,
    val urlToShare: String? = null
)
