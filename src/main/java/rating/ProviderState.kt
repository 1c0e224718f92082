/*
 * Post-submission state offering an external rating provider, with earned points.
 */
package rating

import com.welmelio.guudjob.android.models.ExternalRatingProvider

class ProviderState(
        val points: Int,
        val provider: ExternalRatingProvider
) : RatingState()
