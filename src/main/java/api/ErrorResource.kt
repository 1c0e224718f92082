/*
 * Wraps a failed request's DataException; exception returns that same object.
 */
package api

import com.welmelio.guudjob.data.repository.DataException

data class ErrorResource(val error: DataException) : Resource() {
    val exception: DataException
        get() = error
}
