/*
 * Nests a single RecognitionCreate under the internalRecognition property, adding no other fields.
 */
package com.welmelio.guudjob.data.network.models

data class RecognitionBody(
    val internalRecognition: RecognitionCreate
)
