/*
 * Loads profile pages for one subsection from the REST service and hands them to the paging
 * library as ProfileItem rows. Each of the three load methods asks RestServices for one page and
 * supplies an anonymous IProfilesInterface callback. On success, that callback validates the
 * response, maps each profile through ProfileMapper and then toProfileItem, and passes the page
 * keys found in the response pagination. Every failure branch delivers an empty list with null
 * keys, which stops paging in that direction. The initial and forward paths also publish into the
 * shared pagingState whether a next page exists.
 */
package app.zendalor

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.util.ErrorReporter
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IProfilesInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.android.restV1.responses.ProfilesResponse

/**
 * Page-keyed source of profiles for one subsection, optionally narrowed by searchText. Keys are
 * page numbers taken from the response pagination. Only forward loads update pagingState.
 */
class SubsectionProfilesDataSource(private val subsectionId: String,
                                   private val searchText: String?,
                                   private val pagingState: MutableLiveData<PageState>,
                                   private val services: RestServices
) : PageKeyedDataSource<Int, ProfileItem>() {

    /**
     * Tag passed to ErrorReporter when mapping or validation in onSuccess throws.
     */
    private val logTag = SubsectionProfilesDataSource::class.java.simpleName
    /**
     * One mapper instance is shared by all three load paths and converts raw response profiles
     * into Profile models.
     */
    private val mapper = ProfileMapper()

    /**
     * Throws with a readable message before onSuccess reaches the later !! on profiles and
     * pagination, so the logged error names the missing part instead of being a bare
     * NullPointerException.
     */
    @Throws(Exception::class)
    private fun checkResponse(response: ProfilesResponse) {
        response.profiles ?: throw Exception("missing profiles")
        response.pagination ?: throw Exception("missing pagination")
    }

    /**
     * Throws NullPointerException if user, its id or name, job, or the job's name is null, and
     * this happens inside the map call in onSuccess, so one incomplete profile discards the whole
     * page through the catch. fullName and thumbnailUrl may stay null, and rating is null when
     * externalRating is absent.
     */
    private fun toProfileItem(p: Profile): ProfileItem {
        return ProfileItem(
                id = p.user!!.id!!,
                name = p.user!!.name!!,
                fullName = p.user!!.fullName,
                thumbnailUrl = p.user!!.thumbnailUrl,
                job = p.job!!.name!!,
                rating = p.externalRating?.average
        )
    }

    /**
     * Ignores params and always requests page 1. The response supplies both neighbouring keys, for
     * example prevPage null and nextPage 2, which gives onResult(items, null, 2) and sets
     * pagingState to MORE_PAGES.
     */
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ProfileItem>) {

        services.getSubsectionProfiles(subsectionId, searchText, 1,object : IProfilesInterface {

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    checkResponse(response)
                    val profiles = mapper.transformList(response.profiles!!)
                    val nextPage = response.pagination!!.nextPage
                    val profileItems = profiles.map {p -> toProfileItem(p) }
                    // The result is delivered before pagingState changes. An exception raised by
                    // an observer is not possible here because only the LiveData value is set
                    // afterwards.
                    callback.onResult(profileItems, response.pagination!!.prevPage, nextPage)

                    // Each state is written only when it differs from the current value, because
                    // LiveData notifies observers on every assignment, even when the value is
                    // equal.
                    if (nextPage == null) {
                        if (pagingState.value != PageState.NO_MORE_PAGES) {
                            pagingState.value = PageState.NO_MORE_PAGES
                        }
                    } else if (pagingState.value != PageState.MORE_PAGES) {
                        pagingState.value = PageState.MORE_PAGES
                    }
                } catch (e: Exception) {
                    // This catch handles validation failures, !! failures in toProfileItem, and
                    // errors from the mapper.
                    ErrorReporter.logError(logTag, e)
                    // Calls this callback object's own onUnknownFailure, so a page that cannot be
                    // parsed ends up as an empty result with null keys, the same as a network
                    // error.
                    onUnknownFailure()
                }
            }

            // All nine failure branches give the same empty initial result, so the list shows
            // nothing and loads no further in either direction. pagingState keeps its previous
            // value.
            override fun onAccessThroughMapalError() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                callback.onResult(emptyList(), null, null)
            }

            override fun onUserBanned() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onUserBlocked() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onUserNoLongerExists() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onUnknownFailure(e: Exception?) {
                callback.onResult(emptyList(), null, null)
            }

            override fun onAuthenticationFailure() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onForbiddenFailure() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onNetworkFailure() {
                callback.onResult(emptyList(), null, null)
            }
        })
    }

    /**
     * Uses params.key, which is a prevPage value from an earlier response. The only key passed
     * back is the response's prevPage, and pagingState is never touched here.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ProfileItem>) {

        services.getSubsectionProfiles(subsectionId, searchText, params.key, object : IProfilesInterface {

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    checkResponse(response)
                    val profiles = mapper.transformList(response.profiles!!)
                    val profileItems = profiles.map {p -> toProfileItem(p) }
                    val previousKey = response.pagination!!.prevPage
                    // A null previousKey, whether from the server or from a failure branch, tells
                    // the paging library there is nothing earlier to load.
                    callback.onResult(profileItems, previousKey)
                } catch (e: Exception) {
                    ErrorReporter.logError(logTag, e)
                    onUnknownFailure()
                }
            }

            override fun onAccessThroughMapalError() {
                callback.onResult(emptyList(), null)
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                callback.onResult(emptyList(), null)
            }

            override fun onUserBanned() {
                callback.onResult(emptyList(), null)
            }

            override fun onUserBlocked() {
                callback.onResult(emptyList(), null)
            }

            override fun onUserNoLongerExists() {
                callback.onResult(emptyList(), null)
            }

            override fun onUnknownFailure(e: Exception?) {
                callback.onResult(emptyList(), null)
            }

            override fun onAuthenticationFailure() {
                callback.onResult(emptyList(), null)
            }

            override fun onForbiddenFailure() {
                callback.onResult(emptyList(), null)
            }

            override fun onNetworkFailure() {
                callback.onResult(emptyList(), null)
            }
        })
    }

    /**
     * Requests the page whose number came from the previous response's nextPage. For example, key
     * 2 returning nextPage null delivers the items with a null key and switches pagingState to
     * NO_MORE_PAGES.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProfileItem>) {

        services.getSubsectionProfiles(subsectionId, searchText, params.key, object : IProfilesInterface {

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    checkResponse(response)
                    val profiles = mapper.transformList(response.profiles!!)
                    val nextPage = response.pagination!!.nextPage
                    val profileItems = profiles.map {p -> toProfileItem(p) }
                    callback.onResult(profileItems, nextPage)

                    // Same conditional update as in loadInitial, so observers see only real
                    // changes between MORE_PAGES and NO_MORE_PAGES.
                    if (nextPage == null) {
                        if (pagingState.value != PageState.NO_MORE_PAGES) {
                            pagingState.value = PageState.NO_MORE_PAGES
                        }
                    } else if (pagingState.value != PageState.MORE_PAGES) {
                        pagingState.value = PageState.MORE_PAGES
                    }
                } catch (e: Exception) {
                    ErrorReporter.logError(logTag, e)
                    // Parsing errors on a later page end forward paging with an empty result.
                    // pagingState is left unchanged, so it can still read MORE_PAGES.
                    onUnknownFailure()
                }
            }

            // The failure branches below return an empty page with a null next key, which stops
            // further forward loads. None of them update pagingState.
            override fun onAccessThroughMapalError() {
                callback.onResult(emptyList(), null)
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                callback.onResult(emptyList(), null)
            }

            override fun onUserBanned() {
                callback.onResult(emptyList(), null)
            }

            override fun onUserBlocked() {
                callback.onResult(emptyList(), null)
            }

            override fun onUserNoLongerExists() {
                callback.onResult(emptyList(), null)
            }

            override fun onUnknownFailure(e: Exception?) {
                callback.onResult(emptyList(), null)
            }

            override fun onAuthenticationFailure() {
                callback.onResult(emptyList(), null)
            }

            override fun onForbiddenFailure() {
                callback.onResult(emptyList(), null)
            }

            override fun onNetworkFailure() {
                callback.onResult(emptyList(), null)
            }
        })
    }

}
