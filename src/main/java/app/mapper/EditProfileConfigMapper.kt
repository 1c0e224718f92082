/*
 * Builds a ProfileConfiguration from the edit-profile configuration reply. Each of the three
 * permissions that the reply leaves null becomes false, so nothing is allowed unless the backend
 * grants it.
 */
package app.mapper

import com.welmelio.guudjob.data.network.response.GetEditProfileConfigurationNetworkResponse
import model.ProfileConfiguration

class EditProfileConfigMapper {
  fun toProfileConfiguration(response: GetEditProfileConfigurationNetworkResponse) = ProfileConfiguration(
      response.canEditDescription ?: false,
      response.canEditJob ?: false,
      response.canLeaveCompany ?: false
  )
}
