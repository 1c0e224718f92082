/*
 * Reply wrapping one nullable internal rating entity.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.RatingEntity

class CreateInternalRatingResponse(val internalRating: RatingEntity?)
