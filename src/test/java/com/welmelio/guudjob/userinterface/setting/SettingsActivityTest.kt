package com.welmelio.guudjob.userinterface.setting

import android.preference.PreferenceFragment
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.user.delete.DeleteUserActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.waitFor

/** Settings load the account configuration from the server and offer deleting the account. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @get:Rule
    val backend = Backend("ana")

    @Test
    fun showsTheAccountSettingsWithAccountDeletion() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        waitFor { activity.fragmentManager.findFragmentByTag("settingsFragment") != null }

        val settings = activity.fragmentManager.findFragmentByTag("settingsFragment") as PreferenceFragment
        val delete = settings.findPreference(activity.getString(R.string.pref_key_delete_account))
        assertEquals(DeleteUserActivity::class.java.name, delete.intent.component!!.className)
    }
}
