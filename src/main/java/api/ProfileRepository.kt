/*
 * Forwards profile reads and changes to a RemoteDataSource, one call per method with the arguments
 * unchanged.
 */
package api

import com.welmelio.guudjob.data.network.ApiRepository
import com.welmelio.guudjob.data.network.response.GetMainZendaLorCallback

class ProfileRepository(private val dataSource: RemoteDataSource = ApiRepository()) {
    /**
     * Reads through the data source's editProfileJob call, passing both ids.
     */
    fun getProfileJob(profileId: String, jobId: String) =
        dataSource.editProfileJob(profileId, jobId)

    fun loadMainZendaLor(id: String?, callback: GetMainZendaLorCallback) {
        dataSource.getMainZendaLor2(id, callback)
    }

    fun getProfileSingleInfo(profileId: String) = dataSource.getProfileSingleInfo(profileId)

    fun leaveCompany(profileId: String) = dataSource.leaveCompany(profileId)

    /**
     * The description is sent through editProfile2, which receives only the profile id and this
     * text.
     */
    fun updateCompanyDescription(profileId: String, description: String) =
        dataSource.editProfile2(profileId, description)
}
