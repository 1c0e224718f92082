/*
 * Receives a paginated set of profiles on success, or onError with no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.ProfilesPaginated

interface GetEmployeesToEvaluateCallback {
    fun onSuccess(profilesPaginated: ProfilesPaginated)

    fun onError()
}
