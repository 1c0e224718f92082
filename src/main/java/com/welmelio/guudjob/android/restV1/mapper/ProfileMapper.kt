/*
 * Converts profile entities into Profile models, one at a time or as a list, and builds a
 * paginated page from a performance survey reply. Each Profile gets its nested user, job, company
 * and external rating average mapped. The paginated path instead uses SimpleProfileMapper's
 * lighter Profile2 form.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Job
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfilesPaginated
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyEmployeesToEvaluateNetworkResponse

class ProfileMapper {

    fun transformList(entities: List<ProfileEntity>): List<Profile> = entities.map { transformProfile(it) }

    /**
     * A reply without a profile list yields an empty list, and a missing pagination block gives
     * null previous and next pages.
     */
    fun transformWithPagination(response: GetPerformanceSurveyEmployeesToEvaluateNetworkResponse) = ProfilesPaginated(
            SimpleProfileMapper.transform(response.profiles) ?: emptyList(),
            Pagination(response.pagination?.prevPage, response.pagination?.nextPage)
    )

    /**
     * A job without an id is dropped, and a null external rating average leaves the rating unset.
     */
    fun transformProfile(entity: ProfileEntity) = Profile(
            entity.id,
            entity.user?.let { transformUser(it) },
            entity.job?.let { job -> job.id?.let { Job(it, job.name) } },
            entity.company?.let { CompanyMapper().transform(it) },
            entity.externalRatingAverage?.let { Profile.ExternalRating(it) },
            entity.urlToShare
    )

    /**
     * Users without avatar sizes show their single picture at every size.
     */
    private fun transformUser(entity: UserEntity) = Profile.User(
            entity.id,
            entity.name,
            entity.fullName ?: listOfNotNull(entity.name, entity.surname).joinToString(" ").ifEmpty { null },
            entity.avatar?.smallUrl ?: entity.pictureUrl,
            entity.avatar?.mediumUrl ?: entity.pictureUrl
    )
}
