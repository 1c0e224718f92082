package com.welmelio.guudjob.android.models

import java.io.Serializable

/**
 * A department of a company, or a subsection of a department.
 */
data class Department(
        val id: String,
        val name: String?,
        val profileCount: Int,
        val subsections: List<Department>,
        @Transient val company: Company? = null
) : Serializable
