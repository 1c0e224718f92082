/*
 * Maps the search configuration response to a SearchConfiguration, throwing when the
 * module-enabled flag is null instead of defaulting it.
 */
package app.mapper

import com.welmelio.guudjob.android.models.SearchConfiguration
import com.welmelio.guudjob.data.network.response.GetSearchConfigurationNetworkResponse

class SearchConfigMapper {

    fun toSearchConfiguration(response: GetSearchConfigurationNetworkResponse): SearchConfiguration {

        val twitterEnabled = response.twitterModuleEnabled ?: throw Exception("twitter module enabled missing")

        return SearchConfiguration(twitterEnabled)
    }
}
