/*
 * Hosts a rating check fragment and routes on its outcome. onCreate attaches the fragment from
 * createFragment under the tag "fragment" unless it is already present. While resumed, the
 * fragment holds a WeakRatingCallback to this activity. Through that callback it can call
 * launchAndFinish or one of the error methods. Every error path ends in finish: directly after a
 * toast, or through the error dialog's listener.
 */
package com.welmelio.guudjob.userinterface.rating.router

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.main.ErrorDialogFragment
import app.rating.flow.RateFragment
import app.rating.flow.WeakRatingCallback
import com.welmelio.guudjob.R

abstract class RouterActivity: AppCompatActivity() {

    private val finishAction: ErrorDialogFragment.ErrorDialogListener by lazy {
        ErrorDialogFragment.ErrorDialogListener { finish() }
    }

    /**
     * A fragment under this tag that is not a RateFragment would throw ClassCastException here.
     */
    private val ratingFragment: RateFragment?
        get() = supportFragmentManager.findFragmentByTag("fragment") as RateFragment?

    private val errorDialog
            get() = supportFragmentManager.findFragmentByTag("errorDialog") as? ErrorDialogFragment

    private val dialogAction: ErrorDialogFragment.ErrorDialogListener
        get() = finishAction


    protected abstract fun createFragment() : androidx.fragment.app.Fragment

    protected abstract fun launchActivity()

    /**
     * Skipping when the tag is already present keeps a fragment restored after recreation instead
     * of replacing it.
     */
    private fun attachFragmentIfAbsent() {
        if(ratingFragment == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.routerFragmentContainer, createFragment(), "fragment")
                    .commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_router)
        attachFragmentIfAbsent()
        // Reattaches the finish listener to an error dialog still present after recreation.
        errorDialog?.setListener(dialogAction)
    }

    override fun onDestroy() {
        super.onDestroy()
        errorDialog?.setListener(null)
    }

    override fun onPause() {
        super.onPause()
        // The fragment gets a callback only while the activity is resumed; it is cleared on pause.
        ratingFragment?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        ratingFragment?.setListener(WeakRatingCallback(this))
    }

    /**
     * Starts the subclass's target first, then closes the router so it is not left behind it.
     */
    fun launchAndFinish() {
        launchActivity()
        finish()
    }

    /**
     * Codes 15 and 16 show a dialog whose listener finishes the activity, unless an error dialog
     * already exists. Example: code 15 while a dialog is showing falls through to the toast and
     * finish, as does any other code.
     */
    fun showErrorForCode(errorCode: Int) {
        // 15: the profile cannot be acknowledged again
        if (errorCode == 15 && errorDialog == null) {
            showErrorDialog(R.string.error_cannot_acknowledge_again_title, R.string.error_cannot_acknowledge_again_message)
            return
        }

        // 16: no acknowledgements left
        if (errorCode == 16 && errorDialog == null) {
            showErrorDialog(R.string.error_no_acknowledgements_left_title, R.string.error_no_acknowledgements_left_message)
            return
        }

        Toast.makeText(this, R.string.cannot_rate_error, Toast.LENGTH_LONG).show()
        finish()
    }


    /**
     * The dialog is tagged "errorDialog" so that errorDialog finds it again, both for the checks
     * above and for reattaching the listener in onCreate.
     */
    private fun showErrorDialog(titleRes: Int, messageRes: Int) {
        val dialog = ErrorDialogFragment.newInstance(getString(titleRes), getString(messageRes))
        dialog.setListener(dialogAction)
        dialog.show(supportFragmentManager, "errorDialog")
    }

    fun showPermissionDenied() {
        Toast.makeText(this, R.string.error_permission_denied_to_view_resource, Toast.LENGTH_LONG).show()
        finish()
    }

    fun showNetworkError() {
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        finish()
    }

    fun showGenericError() {
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        finish()
    }
}
