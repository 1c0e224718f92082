package like

import app.presenter.PresenterView

/** A view that shows a rating's like count and whether the current user likes it. */
interface ContactSelection : PresenterView {
    fun updateLikeState(count: Int, liked: Boolean)
}
