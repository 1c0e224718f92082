/*
 * Asks the user what kind of user they are, routes them to the matching flow and closes. A
 * RouterFragment is shown first; when it reports show as true, a UserKindFragment replaces it, and
 * otherwise the activity finishes. The chosen kind leads to profile creation, the ratings request
 * screen or global search, each tracked through Analytics. Fragments are looked up by tag before
 * being created, and their listener is attached in onResume and cleared in onPause.
 */
package com.welmelio.guudjob.userinterface.userkind

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import analytics.Analytics
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.UserKind
import com.welmelio.guudjob.userinterface.askforratings.AskForRatingsActivity
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity
import intents.IntentHelper
import profile.userkind.RouterFragment
import profile.userkind.UserKindFragment

class UserKindActivity : AppCompatActivity(), RouterFragment.Listener, UserKindFragment.Listener {

	companion object Launcher {

		/**
		 * Starts the screen with an empty extras array.
		 */
		fun launch(activity: Activity) {

			val extras = arrayOf<Pair<String, *>>()

			IntentHelper.startActivity(
				activity,
				UserKindActivity::class.java,
				extras
			)
		}
	}

	/**
	 * The viewModel property below resolves to this Analytics instance, and it is used only for
	 * tracking events.
	 */
	private val modelLazy = lazy {
		Analytics.getInstance()
	}

	private val viewModel get() = modelLazy.value

	/**
	 * Looking the fragment up by tag first means a RouterFragment restored by the fragment manager
	 * after recreation is reused rather than replaced.
	 */
	private fun showShouldShowFragment() {

		var fragment = findShouldShowFragment()

		if (fragment == null) {
			fragment = createShouldShowFragment()

			supportFragmentManager.beginTransaction()
				.replace(
					R.id.fragmentContainer, fragment,
					"shouldShowUserKind"
				)
				.commit()
		}
	}

	private fun showUserKindFragment(profileId: String?) {

		var fragment = findUserKindFragment()

		if (fragment == null) {

			// The shown event is tracked only when a new UserKindFragment is created, not when a
			// restored one is found.
			viewModel.trackUserKindShown()

			fragment = createUserKindFragment(profileId)

			supportFragmentManager.beginTransaction()
				.replace(
					R.id.fragmentContainer, fragment,
					"userKind"
				)
				.commit()
		}
	}

	private fun createShouldShowFragment(): RouterFragment {

		// A freshly created fragment gets its listener here; restored fragments get theirs in
		// onResume.
		return RouterFragment.newInstance().apply {
			listener = this@UserKindActivity
		}
	}

	private fun createUserKindFragment(profileId :String?): UserKindFragment {

		return UserKindFragment.newInstance(profileId).apply {
			listener = this@UserKindActivity
		}
	}

	private fun findShouldShowFragment(): RouterFragment? {

		val fragment = supportFragmentManager.findFragmentByTag(
			"shouldShowUserKind"
		)

		return if (fragment is RouterFragment) fragment else null
	}

	private fun findUserKindFragment(): UserKindFragment? {

		val fragment = supportFragmentManager.findFragmentByTag(
			"userKind"
		)

		return if (fragment is UserKindFragment) fragment else null
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_user_kind)

		showShouldShowFragment()
	}

	/**
	 * Re-attaches this activity to whichever fragments exist, covering ones recreated by the
	 * fragment manager; onPause clears them so no callback reaches a paused activity.
	 */
	override fun onResume() {
		super.onResume()

		findShouldShowFragment()?.listener = this

		findUserKindFragment()?.listener = this
	}

	override fun onPause() {
		super.onPause()

		findShouldShowFragment()?.listener = null

		findUserKindFragment()?.listener = null
	}

	override fun onBackRequested() {
		viewModel.trackUserKindDismissed()
		finish()
	}

	override fun onSelected(show :Boolean, profileId: String?) {

		if (show) {
			showUserKindFragment(profileId)
		} else {
			finish()
		}
	}

	/**
	 * The activity finishes whichever kind is chosen, including kinds that launch nothing.
	 */
	override fun onKindSelected(kind: UserKind, profileId: String?) {

		when(kind) {
			UserKind.RATED -> openRatedFlow(profileId)
			UserKind.RATER -> openGlobalSearch()
			else -> { }
		}

		finish()
	}

	override fun onRefresh() {
		finish()
	}

	private fun openGlobalSearch() {
		viewModel.trackRaterKindSelected()
		GlobalSearchActivity.launch(this)
	}

	/**
	 * Without a profile id the user is sent to create a profile first; with one,
	 * AskForRatingsActivity starts with it as the "profileId" extra.
	 */
	private fun openRatedFlow(profileId: String?) {
		viewModel.trackRatedKindSelected()

		if (profileId == null) {
			viewModel.trackProfileCreationStarted()
			EditUserActivity.startFromActivity(this)
		} else {
			IntentHelper.startActivity(
				this,
				AskForRatingsActivity::class.java,
				arrayOf(
					"profileId" to profileId
				)
			)
		}
	}
}
