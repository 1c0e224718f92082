package app.actions

import api.ApiCall
import app.util.ErrorReporter
import com.welmelio.guudjob.android.models.UserKind
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface

/**
 * Tells the server the kind the user chose, so the question is not asked again. A failure is only
 * logged; the screen has already moved on.
 */
class SubmitKindAction {

    private class KindSubmit(private val kind: UserKind) : ApiCall(), ISuccessInterface {
        override fun execute() = RestServices.getInstance().submitUserKind(kind.name.lowercase(), this)

        override fun onSuccess() = successCallback(Unit)
    }

    fun submit(kind: UserKind) = KindSubmit(kind)
        .onFailure { ErrorReporter.logError("SubmitKindAction", Exception("unable to submit the user kind: $it")) }
        .execute()
}
