/*
 * Takes the profile node from a single-profile response and converts it with ProfileMapper,
 * throwing RuntimeException when that node is absent.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.data.network.response.GetProfileSingleInfoNetworkResponse

class ProfileResponseMapper {

  fun toProfile(response: GetProfileSingleInfoNetworkResponse): Profile {
    return ProfileMapper().transformProfile(response.profile ?: throw RuntimeException("Missing profile node"))
  }

}
