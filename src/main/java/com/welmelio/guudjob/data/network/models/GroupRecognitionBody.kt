/*
 * Wraps one group recognition payload in its groupalRecognition field.
 */
package com.welmelio.guudjob.data.network.models

data class GroupRecognitionBody(
    val groupalRecognition: GroupRecognitionCreate
)
