/*
 * Receives the internal rating configuration, which may be null.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.models.InternalRatingConfiguration

interface IInternalRatingConfigurationInterface : IRestInterface {
    fun onSuccess(configuration: InternalRatingConfiguration?)
}
