/*
 * Defines a view state that, once applied, runs the base handling and then reports the stored
 * rater flag and profile id to the view.
 */
package profile.userkind

import app.presenter.PresenterView
import app.presenter.ViewState

class UserKindAction(private val isRater: Boolean, private val profileId: String?) : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as RouterView).onSelected(isRater, profileId)
    }
}
