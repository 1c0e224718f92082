/*
 * Describes work without a company: the job, a description, where the work is done and the profile
 * id.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

data class FreelanceProfession(
        val description: String?,
        val job: Job?,
        val location: UserAddress?,
        val profileId: String?
) : Serializable
