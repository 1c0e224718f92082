package selection

import android.view.View
import app.main.JobType

/**
 * Told of each value the user picks on a rating selector.
 */
interface RatingSelectionCallback {
    fun onRatingSelected(value: JobType, view: View)
}
