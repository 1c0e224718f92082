/*
 * Builds a NewSuggestionConfiguration from its response, and canBeConfidential is true only when
 * the response explicitly says true, since absent means false.
 */
package app.mapper

import com.welmelio.guudjob.android.models.NewSuggestionConfiguration
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationNetworkResponse

abstract class NewSuggestionConfigurationMapper {

  companion object {

    fun toNewSuggestionConfiguration(response: GetNewSuggestionConfigurationNetworkResponse) = NewSuggestionConfiguration(
        canBeConfidential = response.canBeConfidential ?: false
    )

  }

}
