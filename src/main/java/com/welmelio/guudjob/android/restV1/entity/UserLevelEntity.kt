/*
 * A user level, known only by its name.
 */
package com.welmelio.guudjob.android.restV1.entity

data class UserLevelEntity(val name: String?)
