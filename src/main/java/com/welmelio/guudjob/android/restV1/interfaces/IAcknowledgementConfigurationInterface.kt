/*
 * Receives the settings for creating an acknowledgement; the configuration may arrive null.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.models.CreateAcknowledgementConfiguration

interface IAcknowledgementConfigurationInterface : IRestInterface {
    fun onSuccess(configuration: CreateAcknowledgementConfiguration?)
}
