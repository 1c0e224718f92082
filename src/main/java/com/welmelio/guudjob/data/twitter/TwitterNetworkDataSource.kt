/*
 * Fetches the accounts the signed-in Twitter user follows and reports progress through a LiveData
 * of ApiResult. getFollowings creates the LiveData and fails it at once when there is no active
 * session. Otherwise it marks the LiveData Loading and enqueues a friends/list request on a
 * Retrofit service built from a TwitterApiClient. FollowingsCallback later writes the outcome into
 * that same LiveData, turning transport errors into ConnectionException and HTTP error responses
 * into UnknownDataException.
 */
package com.welmelio.guudjob.data.twitter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiResult
import api.Failure
import api.Loading
import api.TwitterDataSource
import app.extensions.readAsString
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import com.twitter.sdk.android.core.TwitterApiClient
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterSession
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * TwitterDataSource que se encarga de obtener las cuentas que sigue el usuario en Twitter.
 */
class TwitterNetworkDataSource : TwitterDataSource {

    class FollowingsCallback(
        private val liveData: MutableLiveData<ApiResult<Any>>,
        private val query: String?
    ) :
        Callback<Any> {


        override fun onFailure(call: Call<Any>, error: Throwable) {
            // Transport-level failures, where no response arrived, are reported as connectivity
            // errors, and the original throwable is dropped.
            liveData.setValue(Failure(ConnectionException()))
        }

        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            if (!response.isSuccessful) {
                // The error text falls back to "unknown error" when there is no error body or
                // reading it throws, so a Failure is still set.
                val rawErrorMsg = try {
                    response.errorBody()?.byteStream()?.readAsString() ?: "unknown error"
                } catch (e: Exception) {
                    e.message ?: "unknown error"
                }
                liveData.setValue(
                    Failure(
                        UnknownDataException(
                            Exception(
                                rawErrorMsg
                            )
                        )
                    )
                )
                return
            }

            liveData.setValue(
                Failure(
                    UnknownDataException(
                        Exception("missing body")
                    )
                )
            )
        }

    }

    /**
     * Builds on the session's API client, so services created from it send requests signed for
     * that user.
     */
    private class TwitterClient(session: TwitterSession) : TwitterApiClient(session) {
        val followingsService: FollowingsService
            get() = getService(FollowingsService::class.java)
    }

    private interface FollowingsService {
        @GET("/1.1/friends/list.json")
        fun list(@Query("count") count: Int?): Call<Any>
    }

    override fun getFollowings(q: String?, pageSize: Int?): LiveData<ApiResult<Any>> {
        // setValue requires the main thread, so getFollowings must be called from it.
        val liveData = MutableLiveData<ApiResult<Any>>()
        val session = TwitterCore.getInstance()
            .sessionManager.activeSession ?: run {
            liveData.setValue(Failure(UnknownDataException(Exception("no twitter session"))))
            return liveData
        }

        liveData.setValue(Loading())
        // A missing page size requests 200 accounts. The result arrives later through the
        // callback, so observers see Loading first.
        TwitterClient(session).followingsService.list(pageSize ?: 200).enqueue(
            FollowingsCallback(
                liveData,
                q
            )
        )
        return liveData
    }
}
