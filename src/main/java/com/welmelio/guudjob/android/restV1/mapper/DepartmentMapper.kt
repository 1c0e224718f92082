/*
 * Converts a DepartmentEntity tree into Department models, recursing through subsections and
 * mapping the owning company with CompanyMapper, whose departments come back here.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Department
import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity

/**
 * Throws on a department without id; subsections without id are dropped.
 */
class DepartmentMapper {

    /**
     * A missing profile count becomes 0, and the name passes through unchanged, null included.
     */
    fun transform(entity: DepartmentEntity): Department = Department(
            entity.id ?: throw IllegalArgumentException("missing department id"),
            entity.name,
            entity.profileCount ?: 0,
            entity.subsections.orEmpty().filter { it.id != null }.map { transform(it) },
            entity.company?.let { CompanyMapper().transform(it) }
    )
}
