/*
 * Loads the settings for creating a regular rating and delivers them through
 * onConfigurationLoaded, the only one of IRegularRatingInterface's three methods this callback
 * calls.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IRegularRatingInterface
import com.welmelio.guudjob.android.restV1.responses.RegularRatingConfigurationResponse
import retrofit.Callback
import retrofit.client.Response

class RegularRatingConfigurationCallback(callback: IRegularRatingInterface) : AbstractCallback(callback), Callback<RegularRatingConfigurationResponse> {

    override fun success(configurationResponse: RegularRatingConfigurationResponse?, response: Response?) {
        val configuration = configurationResponse?.configuration
        // A null body and a null configuration end up here alike.
        if (configuration == null) { processUnexpectedError(Exception("missing configuration")); return }
        (restInterface as IRegularRatingInterface).onConfigurationLoaded(configuration)
    }
}
