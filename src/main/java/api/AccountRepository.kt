/*
 * Exposes the account configuration call of a RemoteDataSource, defaulting to ApiRepository.
 */
package api

import com.welmelio.guudjob.data.network.ApiRepository

class AccountRepository(private val dataSource: RemoteDataSource = ApiRepository()) {
    fun getAccountConfiguration() = dataSource.getAccountConfiguration()
}
