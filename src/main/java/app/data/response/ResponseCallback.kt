/*
 * Turns each finished Retrofit call into a single value posted to the shared LiveData. A transport
 * failure becomes a ConnectionException. An HTTP response first has its error body read as text,
 * then parsed as JSON. It is then packed into a ResponseWrapper and handed to the ResponseMapper,
 * whose Resource is what gets posted.
 */
package app.data.response

import androidx.lifecycle.MutableLiveData
import app.extensions.readAsString
import api.ErrorResource
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.welmelio.guudjob.data.network.response.ErrorNetworkResponse
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResponseCallback<T, R>(private val result: MutableLiveData<Any>, private val helper: ResponseMapper<T, R>) : Callback<T> {

    /**
     * The naming policy maps camelCase fields to snake_case JSON keys, so a field named userInfo
     * is filled from the key user_info.
     */
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

    /**
     * This is reached when no HTTP response arrived at all, so the cause is always reported as a
     * ConnectionException rather than passed on.
     */
    override fun onFailure(call: Call<T>, error: Throwable) {
        error.printStackTrace()
        result.setValue(
            ErrorResource(ConnectionException())
        )
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // For a successful response errorBody() is null, so errorBody stays null and the parse
        // step below yields null too.
        val errorBody: String? = try {
            response.errorBody()?.byteStream()?.readAsString()
        } catch (ex: Exception) {
            result.setValue(
                ErrorResource(UnknownDataException(ex))
            )
            // The early return keeps each call to exactly one posted value; without it the
            // mapper's result would overwrite this error.
            return
        }
        val errorNetworkResponse: ErrorNetworkResponse? = try {
            errorBody?.let {
                gson.fromJson(errorBody, ErrorNetworkResponse::class.java)
            }
        } catch (ex: Exception) {
            result.setValue(
                ErrorResource(UnknownDataException(ex))
            )
            return
        }
        // Every field taken from errorNetworkResponse is null when there was no error body or it
        // parsed to nothing.
        val responseWrapper = ResponseWrapper(
            response.isSuccessful,
            response.code(),
            errorNetworkResponse?.guudjobErrors?.firstOrNull(),
            response.body(),
            errorNetworkResponse?.userInfo?.email,
            errorBody,
            errorNetworkResponse?.registrationInfo,
            errorNetworkResponse?.link,
            errorNetworkResponse?.message,
            errorNetworkResponse?.externalLink,
            errorNetworkResponse?.buttonName
        )
        result.setValue(helper.map(responseWrapper))
    }
}
