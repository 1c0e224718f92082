/*
 * Forwards edit-profile configuration requests for one profile id to the injected remote data
 * source.
 */
package api

import com.welmelio.guudjob.data.network.ApiRepository

class EditProfileRepository(private val dataSource: RemoteDataSource = ApiRepository()) {
    fun getEditProfileConfiguration(profileId: String) =
        dataSource.getEditProfileConfiguration(profileId)
}
