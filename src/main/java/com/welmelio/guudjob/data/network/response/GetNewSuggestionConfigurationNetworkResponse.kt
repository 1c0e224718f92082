/*
 * Carries one nullable flag that says whether a suggestion may be confidential.
 */
package com.welmelio.guudjob.data.network.response

data class GetNewSuggestionConfigurationNetworkResponse(
    val canBeConfidential: Boolean?
)
