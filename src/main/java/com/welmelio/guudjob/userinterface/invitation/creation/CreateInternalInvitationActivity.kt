/*
 * Hosts an AskForRatingsPresenter fragment for one user id and closes with RESULT_OK once the
 * presenter reports that an invitation was created. The caller starts it for a result, passing the
 * user id as an extra. The activity registers itself as the presenter's view when it is created
 * and clears that link when it is destroyed, so the link follows the activity's lifecycle.
 */
package com.welmelio.guudjob.userinterface.invitation.creation

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.main.ToolbarActivity
import org.jetbrains.anko.intentFor
import ratings.AskForRatingsPresenter

class CreateInternalInvitationActivity : ToolbarActivity(), AskForRatingsPresenter.AskForRatingsView {
    companion object {
        private const val USER_ID = "userId"

        fun start(
            fragment: Fragment,
            userId: String,
            requestCode: Int = 30
        ) {
            // The default request code is 30; the caller gets RESULT_OK under that code after
            // onInvitationCreated.
            fragment.startActivityForResult(
                fragment.context?.let { context ->
                    context.intentFor<CreateInternalInvitationActivity>(
                        USER_ID to userId
                    )
                },
                requestCode
            )
        }
    }

    /**
     * A required extra that start() supplies; if it is absent, the first access throws.
     */
    private val userId by lazy { intent.getStringExtra(USER_ID)!! }

    override fun createFragment(): AskForRatingsPresenter =
        AskForRatingsPresenter.newInstance(userId).apply {
            setView(this@CreateInternalInvitationActivity)
        }

    override fun onInvitationCreated() {
        setResult(Activity.RESULT_OK)
        this@CreateInternalInvitationActivity.finish()
    }

    /**
     * Sets the view on whichever fragment is current, which also covers a fragment that
     * createFragment did not build in this instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (getCurrentFragment() as? AskForRatingsPresenter)?.setView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        (getCurrentFragment() as? AskForRatingsPresenter)?.setView(null)
    }
}
