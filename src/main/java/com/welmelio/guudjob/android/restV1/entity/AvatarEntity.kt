/*
 * URLs for big, medium and small versions of one picture; each may be null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class AvatarEntity(val bigUrl: String?, val mediumUrl: String?, val smallUrl: String?)
