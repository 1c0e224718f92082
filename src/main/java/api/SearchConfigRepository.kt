/*
 * Reads search configuration from an injectable ApiDataSource, returning its result directly.
 */
package api

import com.welmelio.guudjob.data.network.ApiRepository

class SearchConfigRepository(private val dataSource: ApiDataSource = ApiRepository()) {

    /**
     * Gets search config data.
     */
    fun getSearchConfiguration() = dataSource.getSearchConfiguration()
}
