/*
 * Looks up Twitter followings; both query and page size may be null.
 */
package api

import androidx.lifecycle.LiveData

interface TwitterDataSource {
    fun getFollowings(q: String?, pageSize: Int?): LiveData<ApiResult<Any>>
}
