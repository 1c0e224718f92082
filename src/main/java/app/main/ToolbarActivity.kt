/*
 * Base activity that inflates a toolbar layout, sets the toolbar as the action bar with an up
 * arrow, and hosts one fragment from createFragment under a fixed tag. onCreate must call
 * setContentView before setupToolbar, because the toolbar is looked up in that layout.
 */
package app.main

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.resources2.ResourceIds
import com.welmelio.guudjob.R

abstract class ToolbarActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_action_bar)
		setupToolbar()
		showInitialFragment()
	}

	protected abstract fun createFragment(): Fragment

	protected fun getCurrentFragment(): Fragment? {
		return supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			// The up arrow acts like the back button rather than navigating to a declared parent
			// activity.
			android.R.id.home -> {
				onBackPressed()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	private fun setupToolbar() {
		val toolbar = findViewById<Toolbar>(ResourceIds.toolbar)
		setSupportActionBar(toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
	}

	private fun showInitialFragment() {
		// After a configuration change the fragment manager restores the tagged fragment, so
		// creating another one here would stack a duplicate.
		if (getCurrentFragment() == null) {
			supportFragmentManager.beginTransaction()
				.replace(
					R.id.fragmentContainer,
					createFragment(),
					FRAGMENT_TAG
				)
				.commit()
		}
	}

	companion object {
		private const val FRAGMENT_TAG = "fragment"
	}
}
