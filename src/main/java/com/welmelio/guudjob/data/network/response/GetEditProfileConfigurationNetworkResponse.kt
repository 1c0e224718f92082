/*
 * Three nullable flags: editing the description, editing the job and leaving the company.
 */
package com.welmelio.guudjob.data.network.response

data class GetEditProfileConfigurationNetworkResponse(
    val canEditDescription: Boolean?,
    val canEditJob: Boolean?,
    val canLeaveCompany: Boolean?
)
