/*
 * Loads a company's open ratings page by page for the Paging library, keying each page by its page
 * number. Every load calls services.getQuadaLorForCompanyWithId with the company id and a page
 * number, and the outcome arrives through an IQuadaLorInterface callback. On success the response
 * is validated, its ratings are mapped through RatingMapper and then to OpenRatingItem, and the
 * response's pagination supplies the neighbouring page keys. Every failure callback, and any
 * exception while handling a success, reports an empty list with null keys, which tells paging
 * there is nothing more to load in that direction.
 */
package app.quadalor

import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IQuadaLorInterface
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper
import com.welmelio.guudjob.android.restV1.responses.QuadaLorResponse

import androidx.paging.PageKeyedDataSource

import app.util.ErrorReporter

class OpenRatingPageDataSource(
    private val companyId: String,
    private val services: RestServices
) : PageKeyedDataSource<Int, OpenRatingItem>() {

    /**
     * Tag under which exceptions caught in the success handlers are reported.
     */
    private val logTag = OpenRatingPageDataSource::class.java.simpleName

    /**
     * Throws when either field the success handlers read is null, so the catch in onSuccess turns
     * an incomplete response into the failure result; the later pagination!! depends on this check
     * having passed.
     */
    private fun validateResponse(response: QuadaLorResponse) {
        if (response.voidRates == null) {
            throw Exception("missing void rates")
        }
        if (response.pagination == null) {
            throw Exception("missing pagination")
        }
    }

    /**
     * The arguments are positional, so their order must match OpenRatingItem's constructor: id,
     * rater name, rater thumbnail URL, rated user's name, comment, value.
     */
    private fun toItem(rating: OpenRating): OpenRatingItem {
        return OpenRatingItem(
            rating.id,
            rating.ratingUserName,
            rating.ratingUserThumbnailUrl,
            rating.ratedUserFullName,
            rating.comment,
            rating.value
        )
    }

    // region Overrides of PageKeyedDataSource<Int,OpenRatingItem>

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, OpenRatingItem>) {
        // Requests the page numbered params.key and hands on the response's nextPage as the
        // following key.
        services.getQuadaLorForCompanyWithId(
            companyId,
            params.key,
            object : IQuadaLorInterface {
                // Each failure delivers no items and a null next key; to paging a null key means
                // the end of the list, so a failed page stops further appending rather than
                // retrying.
                override fun onAuthenticationFailure() {
                    callback.onResult(emptyList(), null)
                }

                override fun onForbiddenFailure() {
                    callback.onResult(emptyList(), null)
                }

                override fun onAccessThroughMapalError() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUnknownFailure(e: Exception?) {
                    callback.onResult(emptyList(), null)
                }

                override fun onNetworkFailure() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUserNoLongerExists() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUserBlocked() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUserBanned() {
                    callback.onResult(emptyList(), null)
                }

                override fun onSuccess(response: QuadaLorResponse) {
                    try {
                        validateResponse(response)
                        val quadaLor =
                            RatingMapper.transformQuadaLor(response.voidRates)
                        // For example, if page 2 was requested and its pagination reports nextPage
                        // 3, the next loadAfter receives key 3; a null nextPage ends appending.
                        callback.onResult(quadaLor.map { toItem(it) }, response.pagination!!.nextPage)
                    } catch (e: Exception) {
                        ErrorReporter.logError(logTag, e)
                        // Sends the error into the same empty, null-keyed result as the other
                        // failures, so the callback is still answered.
                        onUnknownFailure()
                    }
                }

                override fun onNeedToConfirmMail(
                    userId: String,
                    email: String,
                    accessToken: String,
                    refreshToken: String
                ) {
                    callback.onResult(emptyList(), null)
                }
            })
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, OpenRatingItem>) {
        // Same request as loadAfter, but hands on prevPage instead of nextPage.
        services.getQuadaLorForCompanyWithId(
            companyId,
            params.key,
            object : IQuadaLorInterface {
                // Failures here deliver an empty list with a null previous key, which stops
                // further prepending.
                override fun onAuthenticationFailure() {
                    callback.onResult(emptyList(), null)
                }

                override fun onForbiddenFailure() {
                    callback.onResult(emptyList(), null)
                }

                override fun onAccessThroughMapalError() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUnknownFailure(e: Exception?) {
                    callback.onResult(emptyList(), null)
                }

                override fun onNetworkFailure() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUserNoLongerExists() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUserBlocked() {
                    callback.onResult(emptyList(), null)
                }

                override fun onUserBanned() {
                    callback.onResult(emptyList(), null)
                }

                override fun onSuccess(response: QuadaLorResponse) {
                    try {
                        validateResponse(response)
                        val quadaLor =
                            RatingMapper.transformQuadaLor(response.voidRates)
                        callback.onResult(quadaLor.map { toItem(it) }, response.pagination!!.prevPage)
                    } catch (e: Exception) {
                        ErrorReporter.logError(logTag, e)
                        onUnknownFailure()
                    }
                }

                override fun onNeedToConfirmMail(
                    userId: String,
                    email: String,
                    accessToken: String,
                    refreshToken: String
                ) {
                    callback.onResult(emptyList(), null)
                }
            })
    }

    /**
     * Always requests page 1, whatever initial size params asks for.
     */
    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, OpenRatingItem>) {
        services.getQuadaLorForCompanyWithId(
            companyId,
            1,
            object : IQuadaLorInterface {
                override fun onAuthenticationFailure() {
                    callback.onResult(emptyList(), null, null)
                }

                override fun onForbiddenFailure() {
                    callback.onResult(emptyList(), null, null)
                }

                override fun onAccessThroughMapalError() {
                    callback.onResult(emptyList(), null, null)
                }

                override fun onUnknownFailure(e: Exception?) {
                    callback.onResult(emptyList(), null, null)
                }

                override fun onNetworkFailure() {
                    callback.onResult(emptyList(), null, null)
                }

                override fun onUserNoLongerExists() {
                    callback.onResult(emptyList(), null, null)
                }

                override fun onUserBlocked() {
                    callback.onResult(emptyList(), null, null)
                }

                override fun onUserBanned() {
                    callback.onResult(emptyList(), null, null)
                }

                override fun onSuccess(response: QuadaLorResponse) {
                    try {
                        validateResponse(response)
                        val quadaLor =
                            RatingMapper.transformQuadaLor(response.voidRates)
                        // Stores both neighbours of the first page: if page 1 reports prevPage
                        // null and nextPage 2, paging never calls loadBefore and the first
                        // loadAfter receives key 2.
                        callback.onResult(
                            quadaLor.map { toItem(it) },
                            response.pagination!!.prevPage,
                            response.pagination.nextPage
                        )
                    } catch (e: java.lang.Exception) {
                        ErrorReporter.logError(logTag, e)
                        onUnknownFailure()
                    }
                }

                override fun onNeedToConfirmMail(
                    userId: String,
                    email: String,
                    accessToken: String,
                    refreshToken: String
                ) {
                    // Any failure of the first page leaves the list empty with no keys, so paging
                    // makes no further requests until a new data source is created.
                    callback.onResult(emptyList(), null, null)
                }
            })
    }

    // endregion
}
