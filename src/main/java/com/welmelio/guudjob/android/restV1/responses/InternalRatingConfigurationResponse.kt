/*
 * Wraps the internal rating configuration of one reply; the configuration may be null.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.models.InternalRatingConfiguration

class InternalRatingConfigurationResponse(val configuration: InternalRatingConfiguration?)
