/*
 * Reply body holding a nullable configuration for creating an acknowledgement.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.models.CreateAcknowledgementConfiguration

class AcknowledgementConfigurationResponse(val configuration: CreateAcknowledgementConfiguration?)
