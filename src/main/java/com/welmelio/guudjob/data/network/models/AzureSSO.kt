package com.welmelio.guudjob.data.network.models

/**
 * The field names are already the JSON keys.
 */
data class AzureSSO(
    val client_access_token: String,
    val signature_hash: String
)
