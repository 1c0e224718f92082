/*
 * Converts a ResponseWrapper into a Resource by checks in a fixed order. The error checker comes
 * first, then the HTTP status, then the presence of a body. Only a response that passes all three
 * reaches the mapper.
 */
package app.data.response

import api.ErrorResource
import api.Resource
import api.SuccessResource
import com.welmelio.guudjob.data.network.NetworkErrorChecker
import com.welmelio.guudjob.data.repository.UnknownDataException

class ResponseMapper<T, R>(private val mapper : (T) -> R) {

    private val client : NetworkErrorChecker by lazy { NetworkErrorChecker() }

    fun map(response : ResponseWrapper): Resource {
        // A non-null result from the checker is returned at once, before the success flag is even
        // looked at.
        client.check(response)?.let { networkError ->
            return ErrorResource(networkError)
        }
        // For example, a 404 gives "received status code 404: " followed by the raw error body
        // text, or null if there was none.
        if (!response.successful) {
            return ErrorResource(
                UnknownDataException(
                    Exception(
                        "received status code ${response.status}: ${response.errorDescription}"
                    )
                )
            )
        }
        // A successful response with no body, such as an empty 204, is reported as an error, not
        // as success.
        val body = response.body ?: return ErrorResource(
            UnknownDataException(
                Exception("missing body")
            )
        )
        return try {
            @Suppress("UNCHECKED_CAST")
            SuccessResource(mapper.invoke(body as T))
        } catch (ex: Exception) {
            ErrorResource(UnknownDataException(ex))
        }
    }
}
