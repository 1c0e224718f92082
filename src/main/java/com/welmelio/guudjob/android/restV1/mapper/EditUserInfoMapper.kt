/*
 * Converts an EditUserInfoEntity into an EditUserInfo model, passing plain fields through and
 * mapping company and address with their own mappers.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.EditUserInfo
import com.welmelio.guudjob.android.models.Job
import com.welmelio.guudjob.android.restV1.entity.EditUserInfoEntity

class EditUserInfoMapper {

    /**
     * A job is kept only when it has an id, and the three boolean flags read as false when the
     * reply omits them.
     */
    fun transform(entity: EditUserInfoEntity) = EditUserInfo(
            entity.name,
            entity.surname,
            entity.phone,
            entity.pictureUrl,
            entity.profileId,
            entity.description,
            entity.job?.let { job -> job.id?.let { Job(it, job.name) } },
            entity.company?.let { CompanyMapper().transform(it) },
            entity.address?.let { AddressMapper.transformToModel(it) },
            entity.canEditProfile ?: false,
            entity.canDeleteProfile ?: false,
            entity.has360Company ?: false,
            entity.mainCompanyId
    )
}
