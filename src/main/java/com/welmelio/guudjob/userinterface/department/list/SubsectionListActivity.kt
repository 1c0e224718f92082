/*
 * Shows a department's subsections or, when the options say not to, forwards straight to its
 * detail screen. The department id comes from the launch intent and keys a DepartmentViewModel,
 * and each options update either adds one SubsectionListFragment under a fixed tag or starts the
 * detail activity and finishes this one. The fragment reports its title back through
 * SubtitleListener. The activity registers itself as that listener while resumed and removes
 * itself on pause, and the toolbar title stays empty until the first report.
 */
package com.welmelio.guudjob.userinterface.department.list

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.DepartmentDetailOptions
import com.welmelio.guudjob.userinterface.department.detail.DepartmentDetailActivity
import app.department.DepartmentViewModel
import app.department.DepartmentViewModelFactory
import org.jetbrains.anko.internals.AnkoInternals
import app.resources2.ResourceIds

class SubsectionListActivity : AppCompatActivity(), SubsectionListFragment.SubtitleListener {

    /**
     * Throws if the launch intent carries no id under DEPARTMENT_ID_KEY; launch below always
     * supplies one.
     */
    private val departmentIdLazy = lazy { intent.getStringExtra(DEPARTMENT_ID_KEY)!! }

    /**
     * First access also reads departmentId, because the factory is keyed by that id.
     */
    private val viewModelLazy = lazy {
        ViewModelProviders.of(
            this,
            DepartmentViewModelFactory(departmentId)
        ).get(DepartmentViewModel::class.java)
    }

    private val departmentId: String by departmentIdLazy

    private val viewModel: DepartmentViewModel by viewModelLazy

    private fun handleDepartmentOptions(options: DepartmentDetailOptions) {
        showSubsectionsOrFinish(options)
    }

    private fun findSubsectionListFragment(): SubsectionListFragment? {
        return supportFragmentManager.findFragmentByTag(SUBSECTION_FRAGMENT_TAG) as SubsectionListFragment?
    }

    private fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
    }

    /**
     * The else branch replaces this screen instead of stacking on it, so Back from the detail
     * screen does not return to an empty list.
     */
    private fun showSubsectionsOrFinish(options: DepartmentDetailOptions) {
        if (options.showSubsections) {
            showSubsectionsFragment()
        } else {
            openDepartmentDetail(departmentId)
            finish()
        }
    }

    private fun showSubsectionsFragment() {
        // Options can arrive more than once, and the fragment manager restores tagged fragments
        // after recreation, so this tag check keeps a single fragment instance.
        if (supportFragmentManager.findFragmentByTag(SUBSECTION_FRAGMENT_TAG) == null) {
            val fragment = SubsectionListFragment.newInstance(departmentId)
            fragment.setTitleListener(this)

            supportFragmentManager
                .beginTransaction()
                .replace(R.id.subsections_list_fragment, fragment, SUBSECTION_FRAGMENT_TAG)
                .commit()
        }
    }

    private fun openDepartmentDetail(departmentId: String) {
        DepartmentDetailActivity.startActivity(this, departmentId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subsection_list)

        viewModel.getOptions().observe(this) { options ->
            handleDepartmentOptions(options)
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching while paused keeps the fragment from calling into an activity that may be
        // going away. onResume reattaches, including to a fragment restored after recreation that
        // never went through showSubsectionsFragment.
        findSubsectionListFragment()?.setTitleListener(null)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setSupportActionBar(findViewById(ResourceIds.toolbar))

        supportActionBar?.apply {
            // The title stays empty until the fragment reports one through onTitleChanged.
            setToolbarTitle("")
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onResume() {
        super.onResume()
        findSubsectionListFragment()?.setTitleListener(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onTitleChanged(title: String) {
        setToolbarTitle(title)
    }

    companion object Launcher {
        val DEPARTMENT_ID_KEY = "departmentId"
        private const val SUBSECTION_FRAGMENT_TAG = "subsection_list_fragment"

        fun launch(
            caller: Fragment, departmentId: String
        ) {
            // If the fragment is not attached to an activity, nothing is started.
            caller.activity?.let { activity ->
                AnkoInternals.internalStartActivity(
                    activity,
                    SubsectionListActivity::class.java,
                    arrayOf(DEPARTMENT_ID_KEY to departmentId)
                )
            }
        }
    }
}
