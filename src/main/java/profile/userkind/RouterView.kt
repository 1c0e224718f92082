package profile.userkind

import app.presenter.PresenterView

interface RouterView : PresenterView {
    /** show: whether the kind question is to be asked; profileId: the user's profile, if any. */
    fun onSelected(isRater: Boolean, profileId: String?)
}
