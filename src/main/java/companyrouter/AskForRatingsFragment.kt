/*
 * Every server callback goes through post into one pending slot. deliver hands that slot to the
 * listener only when both a listener and a result are present. Setting the listener runs the same
 * hand-over, so the order of result and listener does not matter. The request is sent from
 * onCreate at most once for each instance.
 */
package companyrouter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ICheckCompanyOptionsInterface

/**
 * The company router's headless fragment: asks the server whether the company shows its sections
 * (departments) and tells the listener which screen to open. The answer is kept until a listener
 * is attached, so a result arriving while the host is paused is delivered on resume.
 */
class AskForRatingsFragment : Fragment(), ICheckCompanyOptionsInterface {

    interface Listener {
        fun onHasDepartments()
        fun onHasNoDepartments()
        fun onNetworkError()
        fun onUnhandledError()
    }

    /**
     * Holds at most one undelivered result; a later callback overwrites an earlier one that was
     * never delivered.
     */
    private var pending: ((Listener) -> Unit)? = null
    /**
     * Set before the request is sent, so onCreate never sends it twice for the same instance.
     */
    private var requested = false

    var listener: Listener? = null
        set(value) {
            // Setting a listener, for example again when the host resumes, delivers any result
            // that arrived while the listener was null.
            field = value
            deliver()
        }

    companion object {
        fun newInstance(companyId: String) = AskForRatingsFragment().apply {
            arguments = Bundle().apply { putString("companyId", companyId) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained instance keeps pending and requested across host recreation, so the request
        // is not repeated and its answer is not lost.
        retainInstance = true
        if (!requested) {
            requested = true
            // The id must come through newInstance: without arguments requireArguments throws, and
            // without the key the !! throws.
            RestServices.getInstance().checkCompanyOptions(requireArguments().getString("companyId")!!, this)
        }
    }

    private fun post(result: (Listener) -> Unit) {
        pending = result
        deliver()
    }

    private fun deliver() {
        val target = listener ?: return
        val result = pending ?: return
        // Cleared before the call, so the same result is never delivered twice.
        pending = null
        result(target)
    }

    override fun onShowSections(showSections: Boolean) =
            post { if (showSections) it.onHasDepartments() else it.onHasNoDepartments() }

    override fun onNetworkFailure() = post { it.onNetworkError() }
    /**
     * Every failure except the network one ends in onUnhandledError.
     */
    override fun onAccessThroughMapalError() = post { it.onUnhandledError() }
    override fun onAuthenticationFailure() = post { it.onUnhandledError() }
    override fun onForbiddenFailure() = post { it.onUnhandledError() }
    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
            post { it.onUnhandledError() }
    override fun onUnknownFailure(e: Exception?) = post { it.onUnhandledError() }
    override fun onUserBanned() = post { it.onUnhandledError() }
    override fun onUserBlocked() = post { it.onUnhandledError() }
    override fun onUserNoLongerExists() = post { it.onUnhandledError() }
}
