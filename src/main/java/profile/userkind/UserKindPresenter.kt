/*
 * Submits the chosen user kind by creating a fresh SubmitKindAction for each call.
 */
package profile.userkind

import app.actions.SubmitKindAction
import app.presenter.BasePresenter
import com.welmelio.guudjob.android.models.UserKind

class UserKindPresenter : BasePresenter() {
    fun submitKind(kind: UserKind) {
        SubmitKindAction().submit(kind)
    }
}
