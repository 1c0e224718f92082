/*
 * A full name, a company name and an optional avatar URL. Avatar is Serializable too, which Java
 * serialization of the parent object requires.
 */
package com.welmelio.guudjob.data.network.response

import java.io.Serializable

data class PerformanceSurveyUserProfile(
    val fullName: String,
    val avatar: Avatar?,
    val mainCompanyName: String
) : Serializable {
    data class Avatar(val urlMedium: String?) : Serializable
}
