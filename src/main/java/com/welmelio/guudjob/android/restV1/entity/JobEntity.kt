/*
 * A job by id and name, both nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class JobEntity(val id: String?, val name: String?)
