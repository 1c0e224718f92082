package com.welmelio.guudjob.data.network.response

data class GetIdeasConfigurationNetworkResponse(
    val canPublishIdeas: Boolean?,
    val canBeAnonymous: Boolean?
)
