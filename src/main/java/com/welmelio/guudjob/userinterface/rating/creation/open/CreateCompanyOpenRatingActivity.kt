/*
 * Open-rating screen for a company. It receives a `Company` as a parcelable extra and uses it to
 * answer the base class's hooks for sponsor, rated name and view model. It can be launched
 * directly from a context, or from a fragment so that the result goes back to that fragment.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.welmelio.guudjob.android.models.Company
import org.jetbrains.anko.internals.AnkoInternals
import app.profile.CompanyRatingRequest

class CreateCompanyOpenRatingActivity : CreateOpenRatingActivity() {

    companion object {
        private const val COMPANY = "company"

        fun start(context: Context, company: Company) = AnkoInternals.internalStartActivity(
                context,
                CreateCompanyOpenRatingActivity::class.java,
                arrayOf(COMPANY to company)
        )

        /**
         * The intent is built from the fragment's context, so the result reaches that fragment's
         * `onActivityResult` with `requestCode`.
         */
        fun startForResult(fragment: Fragment, requestCode: Int, company: Company) =
                fragment.startActivityForResult(
                        fragment.context?.let {
                            AnkoInternals.createIntent(
                                    it,
                                    CreateCompanyOpenRatingActivity::class.java,
                                    arrayOf(COMPANY to company))
                        }, requestCode
                )
    }

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Read lazily, so the intent is touched on first use only. It throws if the extra is missing.
     */
    private val company by lazy {
        intent.getParcelableExtra<Company>(COMPANY)!!
    }

    override fun provideSponsor() = company.sponsor

    /**
     * Throws if the company has no name.
     */
    override fun provideRatedUserName() = company.name!!

    /**
     * `ViewModelProviders.of(this)` returns the same `CompanyRatingRequest` across configuration
     * changes, and `companyId` is set again on every call.
     */
    override fun provideViewModel() = ViewModelProviders.of(this).get(CompanyRatingRequest::class.java).apply {
        companyId = company.id!!
    }

    // Finds a view by id, keeping found views for later lookups.
    public override fun findChildView(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                // Only found views are stored; misses are retried.
                viewCache[id] = view
            }
        }
        return view
    }
}
