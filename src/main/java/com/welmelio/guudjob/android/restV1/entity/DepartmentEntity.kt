/*
 * A department whose subsections use the same type, so departments nest to any depth.
 */
package com.welmelio.guudjob.android.restV1.entity

data class DepartmentEntity(
    val id: String?,
    val name: String?,
    val profileCount: Int?,
    val subsections: List<DepartmentEntity>?,
    val company: CompanyEntity? = null
)
