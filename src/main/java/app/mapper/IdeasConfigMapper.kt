/*
 * Reads the ideas configuration reply into IdeasConfiguration. Image upload is off unless the
 * reply explicitly enables it.
 */
package app.mapper

import com.welmelio.guudjob.android.models.IdeasConfiguration
import com.welmelio.guudjob.data.network.response.GetIdeasConfigurationNetworkResponse

class IdeasConfigMapper {
  fun toIdeasConfiguration(response: GetIdeasConfigurationNetworkResponse) =
      IdeasConfiguration(response.canUploadImage ?: false)
}
