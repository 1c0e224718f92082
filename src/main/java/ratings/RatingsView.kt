/*
 * The card side of a ratings preview, which receives the ratings to show.
 */
package ratings

import app.presenter.PresenterView
import com.welmelio.guudjob.android.models.GenericRating

interface RatingsView : PresenterView {
    fun showRatings(value: List<GenericRating>)
}
