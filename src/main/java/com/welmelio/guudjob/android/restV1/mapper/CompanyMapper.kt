/*
 * Turns a CompanyEntity into a Company model, handing the avatar, sponsor image, address and
 * departments to their own mappers.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.Sponsor
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity

class CompanyMapper {

    /**
     * Missing name, premium flag, rating and ratings count become empty, false, 0.0 and 0.
     * Departments without an id are dropped before DepartmentMapper sees them, since it throws on
     * those.
     */
    fun transform(entity: CompanyEntity): Company = Company(
            entity.id,
            entity.name.orEmpty(),
            entity.avatar?.let { AvatarMapper.transform(it) },
            entity.address?.let { AddressMapper.transformToModel(it) },
            entity.sponsorImage?.let { Sponsor(AvatarMapper.transform(it)) },
            entity.premium ?: false,
            entity.rating ?: 0.0,
            entity.ratingsCount ?: 0,
            entity.placeId,
            entity.departments?.filter { it.id != null }?.map { DepartmentMapper().transform(it) }
    )
}
