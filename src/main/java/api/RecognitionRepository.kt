/*
 * Passes paged requests for internal recognitions and for rates to a RemoteDataSource, each with a
 * page number and a callback. Both methods return Unit, so results come back only through the
 * callbacks.
 */
package api

import com.welmelio.guudjob.data.network.ApiRepository
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsCallback
import com.welmelio.guudjob.data.network.response.GetRatesCallback

class RecognitionRepository(private val dataSource: RemoteDataSource = ApiRepository()) {
    fun loadInternalRecognitions(page: Int, callback: GetInternalRecognitionsCallback) {
        dataSource.getInternalRecognitions2(page, callback)
    }

    fun loadRates(page: Int, callback: GetRatesCallback) {
        dataSource.getRates2(page, callback)
    }
}
