/*
 * Carries one nullable flag that says whether an image upload is allowed.
 */
package com.welmelio.guudjob.data.network.response

data class GetIdeasConfigurationNetworkResponse(
    val canUploadImage: Boolean?
)
