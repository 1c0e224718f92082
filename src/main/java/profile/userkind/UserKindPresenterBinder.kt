/*
 * Passes a chosen kind from ActionEvents to the RouterPresenter held in viewRef.
 */
package profile.userkind

import app.actions.ActionEvents
import app.main.BaseViewPresenter

class UserKindPresenterBinder(presenter: RouterPresenter) : BaseViewPresenter(presenter), ActionEvents.Callback {
    override fun onChosen(isRater: Boolean, profileId: String?) {
        (viewRef.get() as? RouterPresenter)?.select(isRater, profileId)
    }
}
