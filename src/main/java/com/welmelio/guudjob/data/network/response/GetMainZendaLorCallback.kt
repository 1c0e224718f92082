/*
 * Receives a list of Profile2 on success, or onError with no details.
 */
package com.welmelio.guudjob.data.network.response

import app.zendalor.Profile2

interface GetMainZendaLorCallback {
    fun onSuccess(profiles: List<Profile2>)

    fun onError()
}
