/*
 * Holds recognition fields; visibility falls back to 1 when a caller omits it.
 */
package com.welmelio.guudjob.data.network.models

data class RecognitionCreate(
    val position: Int,
    val userJobId: String,
    val recognitionReasonId: String,
    val comment: String,
    val visibility: Int = 1
)
