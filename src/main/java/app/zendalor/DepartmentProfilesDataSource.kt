/*
 * Loads one department's profiles, filtered by optional search text, page by page for the Paging
 * library. Each load asks getDepartmentProfiles for a page number, validates the response, turns
 * each profile into a ProfileItem and hands the list plus neighbour page keys to the callback.
 * loadInitial asks for page 1; loadBefore and loadAfter use the keys taken from the server's
 * prevPage and nextPage. Initial and forward loads also publish into the shared pagingState
 * whether another page follows, while failures end a load with an empty list and null keys.
 */
package app.zendalor

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.zendalor.PageState.MORE_PAGES
import app.zendalor.PageState.NO_MORE_PAGES
import app.util.ErrorReporter
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IProfilesInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.android.restV1.responses.ProfilesResponse

class DepartmentProfilesDataSource(
    private val departmentId: String,
    private val searchText: String?,
    private val pagingState: MutableLiveData<PageState>,
    private val restServices: RestServices
) : PageKeyedDataSource<Int, ProfileItem>() {

    /**
     * Tag under which ErrorReporter records exceptions caught while handling responses.
     */
    private val logTag = DepartmentProfilesDataSource::class.java.simpleName

    /**
     * Converts the response's raw profile entries into the Profile models that createProfileItem
     * reads.
     */
    private val mapper = ProfileMapper()

    /**
     * Throws a plain Exception when either part is null, so onSuccess can use !! on profiles and
     * pagination afterwards and a malformed response takes the same catch path as other errors.
     */
    private fun ProfilesResponse.validateResponse() {
        if (profiles == null)
            throw Exception("missing profiles")

        if (pagination == null)
            throw Exception("missing pagination")
    }

    /**
     * A profile without user or job throws NullPointerException inside onSuccess's try, so the
     * whole page becomes empty: 20 profiles with one missing job yield 0 rows. A missing external
     * rating only leaves the rating null.
     */
    private fun createProfileItem(profile: Profile): ProfileItem =
        ProfileItem(
            profile.user!!.id,
            profile.user.name,
            profile.user.fullName,
            profile.user.thumbnailUrl,
            profile.job!!.name,
            profile.externalRating?.average
        )

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ProfileItem>
    ) {
        // Params such as the requested size are not forwarded; the first request is always page 1
        // and the server decides how many items it holds.
        restServices.getDepartmentProfiles(
            departmentId,
            searchText,
            1,
            object : IProfilesInterface {
                override fun onSuccess(response: ProfilesResponse) {
                    try {
                        response.validateResponse()
                        val profiles = mapper.transformList(response.profiles!!)
                        val nextPageNumber = response.pagination!!.nextPage

                        // prevPage becomes the key for loadBefore and nextPageNumber the key for
                        // loadAfter; a null key tells Paging there is nothing more in that
                        // direction.
                        callback.onResult(
                            profiles.map { createProfileItem(it) },
                            response.pagination.prevPage,
                            nextPageNumber
                        )

                        // The state is written only when it changes, because LiveData notifies
                        // observers on every assignment, even of an equal value. E.g. page 1
                        // reporting nextPage 2 sets MORE_PAGES.
                        if (nextPageNumber == null && pagingState.value != NO_MORE_PAGES) {
                            pagingState.value = NO_MORE_PAGES
                        } else if (nextPageNumber != null && pagingState.value != MORE_PAGES) {
                            pagingState.value = MORE_PAGES
                        }
                    } catch (e: Exception) {
                        // Calls this object's own onUnknownFailure through the interface's default
                        // argument, so a bad response ends the load empty and pagingState stays
                        // unchanged.
                        ErrorReporter.logError(logTag, e)
                        onUnknownFailure()
                    }
                }

                override fun onAccessThroughMapalError() {
                    // Access, authentication, account, mail-confirmation and network failures all
                    // end the initial load alike: no items and no keys, so no further pages are
                    // requested and pagingState keeps its previous value.
                    callback.onResult(listOf(), null, null)
                }

                override fun onAuthenticationFailure() {
                    callback.onResult(listOf(), null, null)
                }

                override fun onForbiddenFailure() {
                    callback.onResult(listOf(), null, null)
                }

                override fun onUnknownFailure(e: Exception?) {
                    callback.onResult(listOf(), null, null)
                }

                override fun onUserBanned() {
                    callback.onResult(listOf(), null, null)
                }

                override fun onUserBlocked() {
                    callback.onResult(listOf(), null, null)
                }

                override fun onUserNoLongerExists() {
                    callback.onResult(listOf(), null, null)
                }

                override fun onNeedToConfirmMail(
                    userId: String,
                    email: String,
                    accessToken: String,
                    refreshToken: String
                ) {
                    callback.onResult(listOf(), null, null)
                }

                override fun onNetworkFailure() {
                    callback.onResult(listOf(), null, null)
                }
            }
        )
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ProfileItem>
    ) {
        // Fetches the page whose number Paging took from an earlier prevPage.
        restServices.getDepartmentProfiles(
            departmentId,
            searchText,
            params.key,
            object : IProfilesInterface {
                override fun onSuccess(response: ProfilesResponse) {
                    try {
                        response.validateResponse()
                        val profiles = mapper.transformList(response.profiles!!)
                        // Only the previous-page key is passed on; backward loads never write
                        // pagingState, which the other loads set from nextPage.
                        callback.onResult(
                            profiles.map { createProfileItem(it) },
                            response.pagination!!.prevPage
                        )
                    } catch (e: Exception) {
                        ErrorReporter.logError(logTag, e)
                        onUnknownFailure()
                    }
                }

                override fun onAccessThroughMapalError() {
                    // Every failure, including exceptions routed through onUnknownFailure, gives
                    // an empty page and a null previous key, which stops loading backward.
                    callback.onResult(listOf(), null)
                }

                override fun onAuthenticationFailure() {
                    callback.onResult(listOf(), null)
                }

                override fun onForbiddenFailure() {
                    callback.onResult(listOf(), null)
                }

                override fun onUnknownFailure(e: Exception?) {
                    callback.onResult(listOf(), null)
                }

                override fun onUserBanned() {
                    callback.onResult(listOf(), null)
                }

                override fun onUserBlocked() {
                    callback.onResult(listOf(), null)
                }

                override fun onUserNoLongerExists() {
                    callback.onResult(listOf(), null)
                }

                override fun onNeedToConfirmMail(
                    userId: String,
                    email: String,
                    accessToken: String,
                    refreshToken: String
                ) {
                    callback.onResult(listOf(), null)
                }

                override fun onNetworkFailure() {
                    callback.onResult(listOf(), null)
                }
            }
        )
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ProfileItem>
    ) {
        // Fetches the page numbered by the nextPage value of the page loaded before it.
        restServices.getDepartmentProfiles(
            departmentId,
            searchText,
            params.key,
            object : IProfilesInterface {

                override fun onSuccess(response: ProfilesResponse) {
                    try {
                        response.validateResponse()
                        val profiles = mapper.transformList(response.profiles!!)
                        val nextPageNumber = response.pagination!!.nextPage

                        // A non-null nextPageNumber lets Paging call loadAfter again; null marks
                        // this page as the last one.
                        callback.onResult(
                            profiles.map { createProfileItem(it) },
                            nextPageNumber
                        )

                        // Same change-only update as the initial load: page 3 answering nextPage 4
                        // leaves MORE_PAGES in place, while page 4 answering null switches the
                        // state to NO_MORE_PAGES.
                        if (nextPageNumber == null && pagingState.value != NO_MORE_PAGES) {
                            pagingState.value = NO_MORE_PAGES
                        } else if (nextPageNumber != null && pagingState.value != MORE_PAGES) {
                            pagingState.value = MORE_PAGES
                        }

                    } catch (e: Exception) {
                        ErrorReporter.logError(logTag, e)
                        // pagingState is not touched on this path, so it keeps the value set by
                        // the previous load.
                        onUnknownFailure()
                    }
                }

                override fun onAccessThroughMapalError() {
                    // Failure callbacks end the forward load with no items and a null next key, so
                    // Paging requests no further pages.
                    callback.onResult(listOf(), null)
                }

                override fun onAuthenticationFailure() {
                    callback.onResult(listOf(), null)
                }

                override fun onForbiddenFailure() {
                    callback.onResult(listOf(), null)
                }

                override fun onUnknownFailure(e: Exception?) {
                    callback.onResult(listOf(), null)
                }

                override fun onUserBanned() {
                    callback.onResult(listOf(), null)
                }

                override fun onUserBlocked() {
                    callback.onResult(listOf(), null)
                }

                override fun onUserNoLongerExists() {
                    callback.onResult(listOf(), null)
                }

                override fun onNeedToConfirmMail(
                    userId: String,
                    email: String,
                    accessToken: String,
                    refreshToken: String
                ) {
                    callback.onResult(listOf(), null)
                }

                override fun onNetworkFailure() {
                    callback.onResult(listOf(), null)
                }
            }
        )
    }
}
