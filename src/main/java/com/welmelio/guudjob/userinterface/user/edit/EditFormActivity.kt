package com.welmelio.guudjob.userinterface.user.edit

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.welmelio.guudjob.R
import state.LoadingStatus

/**
 * A screen of the profile's edition with one accept item (R.menu.edit_user), hidden while its send
 * runs, and the up button going back.
 */
abstract class EditFormActivity : AppCompatActivity() {

    /** The status of the screen's send; null while nothing was sent. */
    protected open val sendStatus: LoadingStatus? get() = null

    protected abstract fun onAccept()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_user, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_accept)?.isVisible = sendStatus != LoadingStatus.SENDING
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_accept -> {
                onAccept()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
