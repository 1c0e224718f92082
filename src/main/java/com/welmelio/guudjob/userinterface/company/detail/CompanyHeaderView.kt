/*
 * Header view that inflates its own layout and fills the avatar, an optional sponsor badge, the
 * name and the address from a Company passed to setCompany.
 */
package com.welmelio.guudjob.userinterface.company.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.ResourceIds
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.SponsorView
import avatar.AvatarItem
import items.SponsorItem

class CompanyHeaderView(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs) {

    init {
        inflate(ctx, R.layout.view_company_header, this)
    }

    /**
     * Set only by setCompany; every bind method reads it, so calling one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var company: Company

    private fun bindSponsor() {
        findViewById<SponsorView>(ResourceIds.sponsorView).apply {
            item = SponsorItem(company.sponsor?.image?.mediumUrl.orEmpty())
            visibility = View.VISIBLE
        }
    }

    private fun bindAddress() {
        findViewById<TextView>(ResourceIds.addressTextView).apply {
            text = company.address?.rawAddress
        }
    }

    private fun bindContent() {
        bindAvatar()

        // The sponsor view is made visible only here, when the company has a sponsor; otherwise
        // its visibility stays as the layout sets it.
        if (company.sponsor != null) {
            bindSponsor()
        }

        bindName()
        bindAddress()
    }

    private fun bindName() {
        findViewById<TextView>(ResourceIds.nameTextView).text = company.name
    }

    private fun bindAvatar() {
        // A missing name or avatar URL is passed as an empty string rather than null.
        findViewById<AvatarView>(ResourceIds.avatarView).item = AvatarItem(company.name.orEmpty(), company.avatar?.mediumUrl.orEmpty())
    }

    fun setCompany(company: Company) {
        this.company = company
        bindContent()
    }
}
