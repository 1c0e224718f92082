/*
 * Turns an EditProfileConfigMapper into a function from the edit-profile configuration network
 * response to ProfileConfiguration; invoke forwards the response unchanged to the mapper.
 */
package com.welmelio.guudjob.data.network

import app.mapper.EditProfileConfigMapper
import com.welmelio.guudjob.data.network.response.GetEditProfileConfigurationNetworkResponse
import model.ProfileConfiguration

internal class EditProfileConfigurationMapperLambda(private val editProfileConfigMapper: EditProfileConfigMapper) :
    (GetEditProfileConfigurationNetworkResponse) -> ProfileConfiguration {

    override fun invoke(response: GetEditProfileConfigurationNetworkResponse) =
        editProfileConfigMapper.toProfileConfiguration(response)
}
