/*
 * Shows a routing screen that hosts an AskForRatingsFragment for one company and sends the user on
 * according to the fragment's callbacks. The company id and an optional createRating flag arrive
 * as intent extras. The fragment is added once under the tag "fragment" and is looked up again by
 * that tag. A listener is attached in onResume and removed in onPause. Each callback either starts
 * DepartmentListActivity or CompanyDetailActivity, or shows a toast, and then finishes this
 * activity.
 */
package com.welmelio.guudjob.userinterface.company.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.company.detail.CompanyDetailActivity
import com.welmelio.guudjob.userinterface.department.list.DepartmentListActivity
import companyrouter.AskForRatingsFragment
import org.jetbrains.anko.startActivity

/**
 * Decides whether to open [DepartmentListActivity] or the company detail activity [CompanyDetailActivity]
 * for the given company.
 */
class CompanyRouterActivity : AppCompatActivity() {

    companion object {
        /**
         * Sets only the companyId extra, so an activity started from this intent reads
         * createRating as false.
         */
        fun createIntent(context: Context, companyId: String): Intent =
            Intent(context, CompanyRouterActivity::class.java)
                .putExtra("companyId", companyId)

        /**
         * Anko's startActivity builds the intent from these pairs and adds both of them as extras.
         */
        fun startActivity(activity: Activity, companyId: String, createRating: Boolean = false) {
            activity.startActivity<CompanyRouterActivity>(
                "companyId" to companyId,
                "createRating" to createRating
            )
        }

        fun startActivityFromFragment(fragment: Fragment, companyId: String, createRating: Boolean = false) {
            // When the fragment is not attached its activity is null, and nothing is started.
            fragment.activity?.startActivity<CompanyRouterActivity>(
                "companyId" to companyId,
                "createRating" to createRating
            )
        }
    }

    /**
     * Read on first use, so a missing extra throws the first time addRouterFragment or a
     * navigation callback needs the id.
     */
    private val companyId: String by lazy {
        intent.getStringExtra("companyId") ?: throw RuntimeException("Missing company id")
    }

    private val createRating: Boolean by lazy {
        intent.getBooleanExtra("createRating", false)
    }

    private fun findRouterFragment(): AskForRatingsFragment? =
        supportFragmentManager.findFragmentByTag("fragment") as AskForRatingsFragment?

    private fun addRouterFragment() {
        val fragment = findRouterFragment()

        // After recreation the fragment manager restores the earlier fragment under the same tag,
        // so adding one only when none is found keeps a single instance.
        if (fragment == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.routerFragmentContainer, AskForRatingsFragment.newInstance(companyId), "fragment")
                .commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_router)
        addRouterFragment()
    }

    override fun onPause() {
        super.onPause()

        // Together with onResume, this keeps the listener set only while the activity is resumed,
        // so it never refers to a paused or finishing activity.
        findRouterFragment()?.listener = null
    }

    override fun onResume() {
        super.onResume()

        findRouterFragment()?.listener = object : AskForRatingsFragment.Listener {
            override fun onHasDepartments() {
                openDepartmentList()
            }

            override fun onHasNoDepartments() {
                openCompanyDetail()
            }

            override fun onNetworkError() {
                showNetworkError()
            }

            override fun onUnhandledError() {
                showGenericError()
            }
        }
    }

    /**
     * Every outcome ends with finish(), so this routing screen closes right after it shows a toast
     * or starts the next screen.
     */
    fun showNetworkError() {
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        finish()
    }

    fun showGenericError() {
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        finish()
    }

    fun openCompanyDetail() {
        CompanyDetailActivity.start(this, companyId, createRating)
        finish()
    }

    fun openDepartmentList() {
        startActivity<DepartmentListActivity>("companyId" to companyId)
        finish()
    }
}
