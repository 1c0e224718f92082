/*
 * Loads one company's profiles page by page through services.getZendaLor, filtered by searchText
 * and keyed by page number, and maps each profile to a ProfileItem. loadInitial always requests
 * page 1, and the paging library passes the keys that each response's pagination supplies to
 * loadAfter and loadBefore. loadInitial and loadAfter also set the shared pagingState to
 * NO_MORE_PAGES or MORE_PAGES, depending on whether a next page exists. Every failure, including a
 * response with missing fields, completes the callback with an empty list and null keys, which
 * stops paging in that direction.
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

class ZendaLorDataSource(
    private val companyId: String,
    private val searchText: String?,
    private val pagingState: MutableLiveData<PageState>,
    private val services: RestServices
) : PageKeyedDataSource<Int, ProfileItem>() {

    /**
     * Tag under which exceptions are passed to ErrorReporter.
     */
    private val logTag = ZendaLorDataSource::class.java.simpleName
    /**
     * One mapper is reused for every load of this source.
     */
    private val profileMapper = ProfileMapper()

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, ProfileItem>
    ) {
        // Requests the page in params.key; the keys handed back come from the response's pagination.
        services.getZendaLor(
            companyId,
            searchText,
            params.key,
            object : IProfilesInterface {
                override fun onSuccess(response: ProfilesResponse) {
                    try {
                        // Throws if profiles or pagination is missing, so the !! reads below only
                        // run once both are present.
                        checkProfilesResponse(response)
                        val result = profileMapper.transformList(response.profiles!!)
                        // A null nextPage marks the last page.
                        val next = response.pagination!!.nextPage
                        // For example, if page 3 returns 20 profiles and nextPage 4, those 20
                        // items are appended and loadAfter is later called with key 4.
                        callback.onResult(result.map {
                            it.toCompanyProfileItem()
                        }, next)

                        // Keep the paging state in line with whether a next page exists
                        if (next == null &&
                            pagingState.value != PageState.NO_MORE_PAGES
                        ) {
                            // Writing only on a change avoids sending observers the same state
                            // again; setValue must run on the main thread, so this callback has to
                            // arrive there.
                            pagingState.setValue(
                                PageState.NO_MORE_PAGES
                            )
                        } else if (next != null &&
                            pagingState.value != PageState.MORE_PAGES
                        ) {
                            pagingState.setValue(
                                PageState.MORE_PAGES
                            )
                        }
                    } catch (e: Exception) {
                        // A missing field or a mapping error is logged, then the load ends as an
                        // unknown failure, with an empty list and no next key.
                        ErrorReporter.logError(logTag, e)
                        onUnknownFailure()
                    }
                }

                // This and every other failure handler below end the load with no items and no
                // next key, and leave pagingState as it was.
                override fun onNetworkFailure() {
                    callback.onResult(emptyList(), null)
                }

                override fun onAccessThroughMapalError() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUnknownFailure(e: Exception?) {
                    callback.onResult(emptyList(), null)
                }

                override fun onAuthenticationFailure() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUserBlocked() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUserBanned() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUserNoLongerExists() {
                    callback.onResult(emptyList(), null)
                }

                // The mail-confirmation details are not used here; the load just ends empty.
                override fun onNeedToConfirmMail(
                    userId: String,
                    email: String,
                    accessToken: String,
                    refreshToken: String
                ) {
                    callback.onResult(emptyList(), null)
                }

                override fun onForbiddenFailure() {
                    callback.onResult(emptyList(), null)
                }
            })
    }

    override fun loadBefore(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, ProfileItem>
    ) {
        // Same request as in loadAfter, but the key handed back is prevPage, and pagingState is
        // not touched.
        services.getZendaLor(
            companyId,
            searchText,
            params.key,
            object : IProfilesInterface {
                override fun onSuccess(response: ProfilesResponse) {
                    try {
                        checkProfilesResponse(response)
                        val result = profileMapper.transformList(response.profiles!!)
                        // For example, page 3 with prevPage 2 prepends its items, and the next
                        // loadBefore asks for key 2.
                        callback.onResult(
                            result.map {
                                it.toCompanyProfileItem()
                            },
                            response.pagination!!.prevPage
                        )
                    } catch (e: Exception) {
                        // Errors are handled the same way as in loadAfter: logged, then an empty
                        // result with no previous key.
                        ErrorReporter.logError(logTag, e)
                        onUnknownFailure()
                    }
                }

                override fun onNetworkFailure() {
                    callback.onResult(emptyList(), null)
                }

                override fun onAccessThroughMapalError() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUnknownFailure(e: Exception?) {
                    callback.onResult(emptyList(), null)
                }

                override fun onAuthenticationFailure() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUserBlocked() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUserBanned() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUserNoLongerExists() {
                    callback.onResult(emptyList(), null)
                }

                override fun onNeedToConfirmMail(
                    userId: String,
                    email: String,
                    accessToken: String,
                    refreshToken: String
                ) {
                    callback.onResult(emptyList(), null)
                }

                override fun onForbiddenFailure() {
                    callback.onResult(emptyList(), null)
                }
            })
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, ProfileItem>
    ) {
        // params is not read; the request always starts at page 1, and the requested load size is
        // not sent.
        services.getZendaLor(companyId, searchText, 1, object : IProfilesInterface {
            override fun onSuccess(response: ProfilesResponse) {
                try {
                    checkProfilesResponse(response)
                    val result = profileMapper.transformList(response.profiles!!)
                    val next = response.pagination!!.nextPage
                    // Initial result order: items, key of the previous page, key of the next page.
                    callback.onResult(
                        result.map {
                            it.toCompanyProfileItem()
                        }, response.pagination.prevPage,
                        next
                    )

                    // Same state rule as in loadAfter; for example, a query whose results fit on
                    // one page gets nextPage null, so the state becomes NO_MORE_PAGES right away.
                    if (next == null &&
                        pagingState.value != PageState.NO_MORE_PAGES
                    ) {
                        pagingState.setValue(
                            PageState.NO_MORE_PAGES
                        )
                    } else if (next != null &&
                        pagingState.value != PageState.MORE_PAGES
                    ) {
                        pagingState.setValue(
                            PageState.MORE_PAGES
                        )
                    }
                } catch (e: Exception) {
                    // A bad first page is logged and turned into an empty list, so the grid shows
                    // no items for this query.
                    ErrorReporter.logError(logTag, e)
                    onUnknownFailure()
                }
            }

            override fun onNetworkFailure() {
                // An empty first page with both keys null, so neither loadBefore nor loadAfter is
                // called for this source.
                callback.onResult(emptyList(), null, null)
            }

            override fun onAccessThroughMapalError() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onUnknownFailure(e: Exception?) {
                callback.onResult(emptyList(), null, null)
            }

            override fun onAuthenticationFailure() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onUserBlocked() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onUserBanned() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onUserNoLongerExists() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onNeedToConfirmMail(
                userId: String,
                email: String,
                accessToken: String,
                refreshToken: String
            ) {
                callback.onResult(emptyList(), null, null)
            }

            override fun onForbiddenFailure() {
                callback.onResult(emptyList(), null, null)
            }
        })
    }

    /**
     * Plain exceptions here are caught by the try in each onSuccess, which turns them into an
     * empty result.
     */
    private fun checkProfilesResponse(response: ProfilesResponse) {
        if (response.profiles == null) {
            throw Exception("missing profiles")
        }
        if (response.pagination == null) {
            throw Exception("missing pagination")
        }
    }

    /**
     * Needs user and job to be present, and !! throws inside onSuccess's try if either is missing;
     * a profile with no external rating maps to a null average.
     */
    private fun Profile.toCompanyProfileItem() = ProfileItem(
        user!!.id,
        user.name,
        user.fullName,
        user.thumbnailUrl,
        job!!.name,
        externalRating?.average
    )
}
