/*
 * Identifies a job by id, with an optional name; it is Serializable because Profile writes its job
 * with writeSerializable.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

data class Job(val id: String, val name: String?) : Serializable
