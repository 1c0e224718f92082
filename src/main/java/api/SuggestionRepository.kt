/*
 * Requests suggestion configuration and categories from an injectable ApiDataSource, handing each
 * caller-supplied callback straight to the data source.
 */
package api

import com.welmelio.guudjob.data.network.ApiRepository
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesCallback
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationCallback

class SuggestionRepository (private val dataSource: ApiDataSource = ApiRepository()) {
    /**
     * The callback is passed through unchanged to getNewSuggestionConfiguration2.
     */
    fun fetchNewSuggestionConfiguration(callback: GetNewSuggestionConfigurationCallback) =
        dataSource.getNewSuggestionConfiguration2(callback)

    fun fetchMainSuggestionCategories(callback: GetMainSuggestionCategoriesCallback) =
        dataSource.getMainSuggestionCategories2(callback)
}
