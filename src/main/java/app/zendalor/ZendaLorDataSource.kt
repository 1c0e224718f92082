package app.zendalor

import androidx.lifecycle.d0_2
import app.util.ErrorReporter
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IProfilesInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.android.restV1.responses.ProfilesResponse

/**
 * Loads one company's profiles page by page, filtered by searchText, with Int page numbers as
 * keys. Successful forward and initial loads also keep pagingState in step with whether a next
 * page exists.
 */
class ZendaLorDataSource(
    private val companyId: String,
    private val searchText: String?,
    private val pagingState: d0_2<PageState>,
    private val services: RestServices
) : j0.t_2<Int, ProfileItem>() {

    private val logTag = ZendaLorDataSource::class.java.simpleName
    private val profileMapper = ProfileMapper()

    override fun k(
        params: j0.t_2.d_2<Int>,
        callback: j0.t_2.a_2<Int, ProfileItem>
    ) {
        // Requests the page in params.a; the keys handed back come from the response's pagination.
        services.getZendaLor(
            companyId,
            searchText,
            params.a,
            object : IProfilesInterface {
                override fun onSuccess(response: ProfilesResponse) {
                    try {
                        checkProfilesResponse(response)
                        // checkProfilesResponse has already thrown when profiles or pagination is
                        // null, so these !! don't fire for missing fields.
                        val result = profileMapper.transformList(response.profiles!!)
                        val next = response.pagination!!.nextPage
                        // Results are handed over before pagingState is updated.
                        callback.a(result.map {
                            it.toCompanyProfileItem()
                        }, next)

                        // Keep the paging state in line with whether a next page exists
                        if (next == null &&
                            pagingState.f() != PageState.NO_MORE_PAGES
                        ) {
                            pagingState.p(
                                PageState.NO_MORE_PAGES
                            )
                        } else if (next != null &&
                            pagingState.f() != PageState.MORE_PAGES
                        ) {
                            pagingState.p(
                                PageState.MORE_PAGES
                            )
                        }
                    } catch (e: Exception) {
                        // Any failure here, including a profile with no user or job, is logged and
                        // routed to onUnknownFailure, so the whole page comes back empty.
                        ErrorReporter.logError(logTag, e)
                        onUnknownFailure()
                    }
                }

                override fun onNetworkFailure() {
                    // Every failure hands over an empty list and a null key, and leaves
                    // pagingState as it was.
                    callback.a(emptyList(), null)
                }

                override fun onAccessThroughMapalError() {
                    callback.a(emptyList(), null)
                }

                override fun onUnknownFailure(e: Exception?) {
                    callback.a(emptyList(), null)
                }

                override fun onAuthenticationFailure() {
                    callback.a(emptyList(), null)
                }

                override fun onUserBlocked() {
                    callback.a(emptyList(), null)
                }

                override fun onUserBanned() {
                    callback.a(emptyList(), null)
                }

                override fun onUserNoLongerExists() {
                    callback.a(emptyList(), null)
                }

                override fun onNeedToConfirmMail(
                    userId: String,
                    email: String,
                    accessToken: String,
                    refreshToken: String
                ) {
                    callback.a(emptyList(), null)
                }

                override fun onForbiddenFailure() {
                    callback.a(emptyList(), null)
                }
            })
    }

    override fun m(
        params: j0.t_2.d_2<Int>,
        callback: j0.t_2.a_2<Int, ProfileItem>
    ) {
        services.getZendaLor(
            companyId,
            searchText,
            params.a,
            object : IProfilesInterface {
                override fun onSuccess(response: ProfilesResponse) {
                    try {
                        checkProfilesResponse(response)
                        // Backward loads key on prevPage and never touch pagingState.
                        val result = profileMapper.transformList(response.profiles!!)
                        callback.a(
                            result.map {
                                it.toCompanyProfileItem()
                            },
                            response.pagination!!.prevPage
                        )
                    } catch (e: Exception) {
                        ErrorReporter.logError(logTag, e)
                        onUnknownFailure()
                    }
                }

                override fun onNetworkFailure() {
                    callback.a(emptyList(), null)
                }

                override fun onAccessThroughMapalError() {
                    callback.a(emptyList(), null)
                }

                override fun onUnknownFailure(e: Exception?) {
                    callback.a(emptyList(), null)
                }

                override fun onAuthenticationFailure() {
                    callback.a(emptyList(), null)
                }

                override fun onUserBlocked() {
                    callback.a(emptyList(), null)
                }

                override fun onUserBanned() {
                    callback.a(emptyList(), null)
                }

                override fun onUserNoLongerExists() {
                    callback.a(emptyList(), null)
                }

                override fun onNeedToConfirmMail(
                    userId: String,
                    email: String,
                    accessToken: String,
                    refreshToken: String
                ) {
                    callback.a(emptyList(), null)
                }

                override fun onForbiddenFailure() {
                    callback.a(emptyList(), null)
                }
            })
    }

    override fun o(
        params: j0.t_2.c_2<Int>,
        callback: j0.t_2.b_2<Int, ProfileItem>
    ) {
        // The initial load always asks for page 1, whatever params holds; later keys come from its
        // pagination.
        services.getZendaLor(companyId, searchText, 1, object : IProfilesInterface {
            override fun onSuccess(response: ProfilesResponse) {
                try {
                    checkProfilesResponse(response)
                    val result = profileMapper.transformList(response.profiles!!)
                    val next = response.pagination!!.nextPage
                    callback.b(
                        result.map {
                            it.toCompanyProfileItem()
                        }, response.pagination.prevPage,
                        next
                    )

                    // Same rule as the forward load: NO_MORE_PAGES when nextPage is null,
                    // MORE_PAGES otherwise, written only when the state changes.
                    if (next == null &&
                        pagingState.f() != PageState.NO_MORE_PAGES
                    ) {
                        pagingState.p(
                            PageState.NO_MORE_PAGES
                        )
                    } else if (next != null &&
                        pagingState.f() != PageState.MORE_PAGES
                    ) {
                        pagingState.p(
                            PageState.MORE_PAGES
                        )
                    }
                } catch (e: Exception) {
                    ErrorReporter.logError(logTag, e)
                    onUnknownFailure()
                }
            }

            override fun onNetworkFailure() {
                // On failure both the previous and next keys are null.
                callback.b(emptyList(), null, null)
            }

            override fun onAccessThroughMapalError() {
                callback.b(emptyList(), null, null)
            }

            override fun onUnknownFailure(e: Exception?) {
                callback.b(emptyList(), null, null)
            }

            override fun onAuthenticationFailure() {
                callback.b(emptyList(), null, null)
            }

            override fun onUserBlocked() {
                callback.b(emptyList(), null, null)
            }

            override fun onUserBanned() {
                callback.b(emptyList(), null, null)
            }

            override fun onUserNoLongerExists() {
                callback.b(emptyList(), null, null)
            }

            override fun onNeedToConfirmMail(
                userId: String,
                email: String,
                accessToken: String,
                refreshToken: String
            ) {
                callback.b(emptyList(), null, null)
            }

            override fun onForbiddenFailure() {
                callback.b(emptyList(), null, null)
            }
        })
    }

    /**
     * Throws instead of returning a flag; callers rely on their catch block to turn this into an
     * empty page.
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
     * Throws on a null user or job, failing the whole page; a missing externalRating only gives a
     * null rating.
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
