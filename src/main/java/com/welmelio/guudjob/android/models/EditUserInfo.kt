package com.welmelio.guudjob.android.models

/**
 * The user's editable data; picture is a URL, or the path of a newly picked image file.
 */
data class EditUserInfo(
        val firstName: String?,
        val surname: String?,
        val phone: String?,
        val picture: String?,
        val profileId: String?,
        val description: String?,
        val job: Job?,
        val company: Company?,
        val location: UserAddress?,
        val canEditProfile: Boolean,
        val canDeleteProfile: Boolean,
        val has360Company: Boolean,
        val mainCompanyId: String?
)
