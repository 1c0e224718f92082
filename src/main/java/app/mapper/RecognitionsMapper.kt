/*
 * Turns a page of internal recognitions into RecognitionObjectsPaginated. For each item it picks
 * either the group model or the single-recipient model. Every person is resolved to a display name
 * through the two private name helpers.
 */
package app.mapper

import com.welmelio.guudjob.android.models.GroupRecognition
import com.welmelio.guudjob.android.models.InternalRecognition
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.RecognitionObjectsPaginated
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsNetworkResponse

class RecognitionsMapper {

  /**
   * Kind "group" maps to GroupRecognition, any other kind to InternalRecognition. Recognitions without
   * an id are dropped; a missing list or pagination throws.
   */
  fun mapRecognitions(response: GetInternalRecognitionsNetworkResponse): RecognitionObjectsPaginated {
    val recognitions = response.internalRecognitions?.mapNotNull {
      // The labelled return skips only this item, not the whole mapping.
      val id = it.id ?: return@mapNotNull null
      if (it.kind == "group")
        // A group lists a name for every recognised profile. A null profiles list gives an empty
        // list of names.
        GroupRecognition(id, it.comment.orEmpty(), name(it.user), it.profiles.orEmpty().map { p -> name(p) })
      else
        InternalRecognition(id, it.comment.orEmpty(), name(it.user), it.profile?.let { p -> name(p) }.orEmpty(), it.award?.name.orEmpty())
    } ?: throw Exception("missing recognitions list")
    val pagination = response.pagination?.let { Pagination(it.prevPage, it.nextPage) } ?: throw Exception("missing pagination")

    return RecognitionObjectsPaginated(recognitions, pagination)
  }

  /**
   * The full name is used first, then the plain name, and otherwise an empty string, which is also
   * what a null user gives.
   */
  private fun name(user: UserEntity?) = user?.fullName ?: user?.name.orEmpty()

  /**
   * A profile is named by its user, so a profile without a user gets an empty name.
   */
  private fun name(profile: ProfileEntity) = name(profile.user)

}
