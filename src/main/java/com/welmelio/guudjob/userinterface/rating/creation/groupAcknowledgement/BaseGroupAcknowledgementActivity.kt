/*
 * Runs a group acknowledgement flow in one container, where a selector fragment, a details
 * fragment and a review fragment replace one another. onNextPressed, onSubmit and
 * showCreateFragment swap them in and push each one on the back stack, so Back and Up return to
 * the earlier step. onCreate copies the intent extras into the shared ProfileViewModel. The
 * fragments then read those values back through the listener methods. Subclasses pick the first
 * fragment and how views are looked up, and a non-null editRatingId marks the edit case.
 */
package com.welmelio.guudjob.userinterface.rating.creation.groupAcknowledgement

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import ui.groupacknowledgement.AddDetailsFragment
import ui.groupacknowledgement.BaseFragment
import ui.groupacknowledgement.GroupAcknowledgementSelectorFragment
import ui.groupacknowledgement.ProfileViewModel
import ui.groupacknowledgement.ProfileViewModelFactory
import ui.groupacknowledgement.ViewCacheFragment
import app.zendalor.Profile2
import app.resources2.ResourceIds

abstract class BaseGroupAcknowledgementActivity : AppCompatActivity(),
        GroupAcknowledgementSelectorFragment.Listener,
        AddDetailsFragment.AddDetailsListener,
        BaseFragment.Listener {

    /**
     * Each fragment is built once per activity instance and reused every time it is swapped in, so
     * returning to a step shows the same instance.
     */
    protected val editFragment by lazy { AddDetailsFragment.newInstance() }
    protected val reviewFragment by lazy { ViewCacheFragment.newInstance() }
    protected val createFragment by lazy { GroupAcknowledgementSelectorFragment.newInstance() }
    /**
     * Scoped to this activity, so the model outlives configuration changes and holds the state all
     * three fragments share.
     */
    protected val viewModel by lazy {
        ViewModelProvider(this, ProfileViewModelFactory()).get(
            ProfileViewModel::class.java
        )
    }

    /**
     * The extra is cast to ArrayList<Profile2> without a check. If the extra is absent this is
     * null and onCreate selects nothing.
     */
    private val profiles by lazy {
        @Suppress("UNCHECKED_CAST") (intent.getSerializableExtra("profiles") as ArrayList<Profile2>?)
    }

    private val groupName by lazy {
        intent.getStringExtra("name")
    }

    private val commentValue by lazy {
        intent.getStringExtra("comment")
    }

    private val reasonId by lazy {
        intent.getStringExtra("reasonId")
    }

    /**
     * Is false when the extra is absent, which is the case for both create launchers.
     */
    private val isPrivateValue by lazy {
        intent.getBooleanExtra("isPrivate", false)
    }

    /**
     * Only the edit launcher sets this extra. Its presence separates editing from creating in
     * navigateHomeIfNoEdit and getGroupId.
     */
    private val editRatingId by lazy {
        intent.getStringExtra("editRatingId")
    }

    protected abstract fun showInitialFragment()
    protected abstract fun findViewCached(@IdRes id: Int): View?

    private fun setupToolbar() {
        // The toolbar is found through the subclass lookup, so it is only as reliable as
        // findViewCached.
        setSupportActionBar(findViewCached(ResourceIds.toolbar) as Toolbar?)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * When creating, this opens HomeActivity in a fresh, cleared task and asks it for the
     * "recognition" view. When editing, it only finishes and falls back to whatever launched the
     * edit.
     */
    override fun navigateHomeIfNoEdit() {
        if (editRatingId == null) {
            val upIntent = Intent(this, HomeActivity::class.java)
            upIntent.putExtra("EXTRA_GO_TO_SPECIFIC_VIEW", "recognition")
            upIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(upIntent)
        }
        finish()
    }

    override fun onNextPressed() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, editFragment)
                .addToBackStack(null)
                .commit()
    }

    override fun getReason(): String? {
        return viewModel.reasonId.value
    }

    override val comment: String?
        get() = viewModel.comment.value

    /**
     * Returns the edited rating id, so it is null throughout the create flow.
     */
    override fun getGroupId(): String? = viewModel.editRatingId.value

    override fun onSubmit(name: String) {
        viewModel.name
                .value = name
        supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, reviewFragment)
                .addToBackStack(null)
                .commit()
    }

    override fun getSelectedLiveData(): MutableLiveData<ArrayList<Profile2>> = viewModel.selectedProfiles

    override fun isPrivate(): Boolean {
        return viewModel.isPrivate.value!!
    }

    /**
     * Removes the profile in place, by equals, from the list held in selectedProfiles. Does
     * nothing if that list is null.
     */
    override fun onProfileRemoved(profile: Profile2) {
        viewModel.selectedProfiles
                .value
                ?.remove(profile)
    }

    /**
     * Appends the profile only if the list exists, no entry has the same id and there are fewer
     * than 9 entries. For example, with 8 selected the profile is added and true is returned. A
     * 10th attempt shows the limit toast with 9 and returns false. A duplicate returns false with
     * no message.
     */
    override fun canAddProfile(profile: Profile2): Boolean {
        val currentList = viewModel.selectedProfiles
                .value

        currentList?.let {

            currentList.firstOrNull { existingProfile ->
                existingProfile.id == profile.id
            }?.let {
                return false
            }

            if (currentList.size < 9) {
                currentList.add(profile)
                return true
            } else {
                Toast.makeText(this, getString(R.string.group_acknowledgement_selection_limit, 9), Toast.LENGTH_LONG).show()
                return false
            }
        }
        return false
    }

    override fun getName(): String? = viewModel.name.value

    override fun showCreateFragment() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, createFragment)
                .addToBackStack(null)
                .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_acknowledgement)
        setupToolbar()

        // Preselected profiles go through the same checks, so duplicates and entries past 9 are
        // dropped here too.
        profiles?.forEach {
            canAddProfile(it)
        }
        groupName?.let {
            viewModel.name
                    .value = it
        }
        commentValue?.let {
            viewModel.comment
                    .value = it
        }
        reasonId?.let {
            viewModel.reasonId
                    .value = it
        }
        // Set every time, unlike the nullable extras, so isPrivate() always finds a value after
        // onCreate.
        viewModel.isPrivate
                .value = isPrivateValue

        editRatingId?.let {
            viewModel.editRatingId
                    .value = it
        }

        // Runs last, so the first fragment sees all the values copied from the intent. A recreated
        // activity keeps the fragment restored with it.
        if (savedInstanceState == null) showInitialFragment()
    }

    /**
     * The Up arrow acts as Back, stepping to the previous fragment, or leaving once the back stack
     * is empty.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
