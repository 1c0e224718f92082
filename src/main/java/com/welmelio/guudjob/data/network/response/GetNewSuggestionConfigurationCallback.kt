/*
 * Receives the configuration for a new suggestion on success, or onError with no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.NewSuggestionConfiguration

interface GetNewSuggestionConfigurationCallback {
    fun onSuccess(newSuggestionConfiguration: NewSuggestionConfiguration)

    fun onError()
}
