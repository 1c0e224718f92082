/*
 * Holds one display choice for a department page: whether its subsections are listed.
 */
package com.welmelio.guudjob.android.models

data class DepartmentDetailOptions(val showSubsections: Boolean)
