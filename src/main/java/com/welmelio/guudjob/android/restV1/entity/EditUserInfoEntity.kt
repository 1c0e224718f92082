/*
 * The user's editable profile data together with flags saying whether the profile may be edited or
 * deleted; all fields nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class EditUserInfoEntity(
    val name: String?,
    val surname: String?,
    val phone: String?,
    val pictureUrl: String?,
    val profileId: String?,
    val description: String?,
    val job: JobEntity?,
    val company: CompanyEntity?,
    val address: AddressEntity?,
    val canEditProfile: Boolean?,
    val canDeleteProfile: Boolean?,
    val has360Company: Boolean?,
    val mainCompanyId: String?
)
