/*
 * Bridges a Retrofit call to a GetMainSuggestionCategoriesCallback, converting a successful body
 * with the MainSuggestionCategoryMapper object rather than an injected mapper.
 */
package com.welmelio.guudjob.data.network

import app.mapper.MainSuggestionCategoryMapper
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesCallback
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SuggestionCategoriesCallbackAdapter<T>(
    private val callback: GetMainSuggestionCategoriesCallback
    ) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onError()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // A 2xx status with a null body is treated like an error, so onSuccess only receives
        // mapped categories from a present body.
        if (response.isSuccessful && response.body() != null) {
            val categories = MainSuggestionCategoryMapper.toMainSuggestionCategories(response.body() as GetMainSuggestionCategoriesNetworkResponse)
            callback.onSuccess(categories)
        } else {
            callback.onError()
        }
    }

}
