/*
 * Describes work at a company: the job, the company, a description and the profile id, each of
 * which may be null.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

data class EmployeeProfession(
        val job: Job?,
        val company: Company?,
        val description: String?,
        val profileId: String?
) : Serializable
