/*
 * A selectable locale: its code and display name, both nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class LocaleOptionEntity(val code: String?, val name: String?)
