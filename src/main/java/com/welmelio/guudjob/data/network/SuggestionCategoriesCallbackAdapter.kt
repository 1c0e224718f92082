package com.welmelio.guudjob.data.network

import app.mapper.MainSuggestionCategoryMapper
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesCallback
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SuggestionCategoriesCallbackAdapter(
    private val callback: GetMainSuggestionCategoriesCallback
    ) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        callback.onError()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // Any non-success status or null body goes to onError.
        if (response.isSuccessful && response.body() != null) {
            // The mapped categories are passed on without a null check, unlike the profiles
            // adapter.
            val categories = MainSuggestionCategoryMapper.toMainSuggestionCategories(response.body() as GetMainSuggestionCategoriesNetworkResponse)
            callback.onSuccess(categories)
        } else {
            callback.onError()
        }
    }

}
