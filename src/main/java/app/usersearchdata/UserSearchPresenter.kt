/*
 * Loads the profiles matching a query from ProfileRepository and turns them into one
 * UserSearchResult per user. The list goes to deliver on success; on error, fail gets
 * FailureType.UNKNOWN.
 */
package app.usersearchdata

import api.ProfileRepository
import app.zendalor.Profile2
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.data.network.response.GetMainZendaLorCallback
import failure.FailureType
import repository.SearchRepository

/**
 * Searches the colleagues of the main company by name; a user with several profiles is listed once.
 */
class UserSearchPresenter(private val repository: ProfileRepository = ProfileRepository()) : SearchRepository() {

    override fun load(query: String?, latitude: Double?, longitude: Double?) {
        repository.loadMainZendaLor(query, object : GetMainZendaLorCallback {
            override fun onSuccess(profiles: List<Profile2>) {
                // Profiles without a userId are dropped first, so the later !! cannot throw.
                // distinctBy keeps the first profile of each user. The name falls back from
                // fullName to name, then to an empty string.
                deliver(profiles.filter { it.userId != null }
                    .distinctBy { it.userId }
                    .map { UserSearchResult(it.userId!!, it.fullName ?: it.name ?: "", it.pictureUrl) })
            }

            override fun onError() {
                fail(FailureType.UNKNOWN)
            }
        })
    }
}
