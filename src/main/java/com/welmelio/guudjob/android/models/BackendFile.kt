package com.welmelio.guudjob.android.models

/**
 * A file attached on the server, downloaded from url and listed by filename.
 */
data class BackendFile(val url: String, val filename: String)
