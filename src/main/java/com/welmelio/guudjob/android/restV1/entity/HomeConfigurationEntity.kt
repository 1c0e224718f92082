/*
 * Home configuration: a user, sidebar products and links, and a feature flag; every field but id
 * defaults to null.
 */
package com.welmelio.guudjob.android.restV1.entity

import com.welmelio.guudjob.android.models.MenuLink
import com.welmelio.guudjob.android.models.SidebarAvailableProducts

data class HomeConfigurationEntity(val id: String?,
    val user: UserEntity? = null,
    val sidebarAvailableProducts: SidebarAvailableProducts? = null,
    val showSidebarLinks: Boolean? = null,
    val sidebarLinks: List<MenuLink>? = null,
    val featureEnabled: Boolean? = null)
