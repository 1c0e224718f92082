/*
 * Wraps an IdeasConfigMapper as a function from the ideas configuration network response to
 * IdeasConfiguration, forwarding the response unchanged.
 */
package com.welmelio.guudjob.data.network

import app.mapper.IdeasConfigMapper
import com.welmelio.guudjob.android.models.IdeasConfiguration
import com.welmelio.guudjob.data.network.response.GetIdeasConfigurationNetworkResponse

internal class IdeasConfigurationMapperLambda(private val ideasConfigMapper: IdeasConfigMapper) :
    (GetIdeasConfigurationNetworkResponse) -> IdeasConfiguration {

    override fun invoke(response: GetIdeasConfigurationNetworkResponse) =
        ideasConfigMapper.toIdeasConfiguration(response)
}
