/*
 * Email plus first and last name from a Facebook profile, each nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class FacebookProfileEntity(val email: String?, val firstName: String?, val lastName: String?)
