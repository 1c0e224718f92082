/*
 * Holds one setting for ideas: whether an image may be uploaded with one.
 */
package com.welmelio.guudjob.android.models

data class IdeasConfiguration(
    val canUploadImage: Boolean
)
