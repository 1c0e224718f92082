package profile.userkind

import app.actions.ActionEvents
import app.presenter.BasePresenter
import app.presenter.ShowProgressState

/**
 * Decides whether the kind question is needed: asks the server once, on creation, and keeps the
 * answer as its state for the router to act on.
 */
class RouterPresenter : BasePresenter() {

    init {
        state = ShowProgressState()
        ActionEvents().load(UserKindPresenterBinder(this))
    }

    fun select(isRater: Boolean, profileId: String?) {
        state = UserKindAction(isRater, profileId)
    }
}
