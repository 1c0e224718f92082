/*
 * Sends an internal invitation for a user through a small builder. createInvitation captures the
 * user, count and comment, onSuccess and onFailure register callbacks, and send starts the
 * request.
 */
package app.actions

import auth.AuthCallbacks
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IInternalInvitationInterface
import failure.FailureType

class InvitationActions {
    // region create user invitation
    /**
     * create invitation for user
     */
    fun createInvitation(userId:String
                            , invitationCount:Int
                            , comment:String) = InvitationBuilder(userId, invitationCount, comment)

    class InvitationBuilder constructor(private val userId:String, private val invitationCount:Int, private val comment:String) {
        private var successCallback: ((Int) -> Unit)?=null

        private var failureCallback: ((FailureType) -> Unit)?=null

        // Declared infix, so a call can read as createInvitation(...) onSuccess { } onFailure { }.
        infix fun onSuccess(action: (Int) -> Unit):InvitationBuilder {
            this.successCallback = action
            return this
        }

        infix fun onFailure(action: (FailureType) -> Unit):InvitationBuilder {
            this.failureCallback = action
            return this
        }

        fun send() {
            // The failure callback is passed by value when send runs, so onFailure must be set
            // before send. The success callback is read only when the response arrives.
            RestServices.getInstance().createInternalInvitation(userId, invitationCount, comment, object : AuthCallbacks(failureCallback), IInternalInvitationInterface{
                override fun onSuccess(invitationsCount: Int) {
                    successCallback?.invoke(invitationsCount)
                }
            })
        }
    }
// endregion
}
