/*
 * Turns Retrofit's callback for ratings into GetRatesCallback, using the injected RatingsMapper to
 * build a paginated ratings model from a successful body.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.RatingsPaginated
import com.welmelio.guudjob.data.network.response.GetRatesCallback
import com.welmelio.guudjob.data.network.response.GetRatesNetworkResponse

import app.mapper.RatingsMapper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RatesRetrofitCallback<T> internal constructor(private val mapper: RatingsMapper,
                            private val callback: GetRatesCallback
) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onError()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Only a 2xx status with a non-null body reaches the mapper; that body must be a
        // GetRatesNetworkResponse for the cast to succeed.
        if (response.isSuccessful && response.body() != null) {
            val ratingsPaginated: RatingsPaginated =
                mapper.toRatingsPaginated(response.body() as GetRatesNetworkResponse)
            callback.onSuccess(ratingsPaginated)
        } else callback.onError()
    }

}
