/*
 * Wraps a SearchConfigMapper as a function from the search configuration network response to
 * SearchConfiguration, forwarding the response unchanged.
 */
package com.welmelio.guudjob.data.network

import app.mapper.SearchConfigMapper
import com.welmelio.guudjob.android.models.SearchConfiguration
import com.welmelio.guudjob.data.network.response.GetSearchConfigurationNetworkResponse

internal class SearchConfigurationMapperLambda(private val searchConfigMapper: SearchConfigMapper) :
    (GetSearchConfigurationNetworkResponse) -> SearchConfiguration {

    override fun invoke(response: GetSearchConfigurationNetworkResponse) =
        searchConfigMapper.toSearchConfiguration(response)
}
