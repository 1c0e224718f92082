/*
 * Displays a department's header in a ConstraintLayout filled from view_department_header: avatar,
 * optional sponsor, company name, department name and address. No data is shown until
 * setDepartment stores a department and rebinds every field, so each bind method depends on that
 * call having been made first.
 */
package com.welmelio.guudjob.userinterface.department.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Department
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.SponsorView
import avatar.AvatarItem
import items.SponsorItem
import app.resources2.ResourceIds

class DepartmentHeaderView(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs) {

    /**
     * Reading this before setDepartment throws UninitializedPropertyAccessException.
     */
    private lateinit var department: Department

    init {
        View.inflate(ctx, R.layout.view_department_header, this)
    }

    private fun bindAvatar() {
        // A missing department name or company avatar becomes an empty string for the AvatarItem.
        findViewById<AvatarView>(ResourceIds.departmentHeaderPhoto).item = AvatarItem(
            name = department.name.orEmpty(),
            imageUrl = department.company?.avatar?.mediumUrl ?: ""
        )
    }

    private fun bindSponsor() {
        findViewById<SponsorView>(ResourceIds.sponsorView).item = SponsorItem(
            imageUrl = department.company?.sponsor?.image?.mediumUrl ?: ""
        )
        findViewById<SponsorView>(ResourceIds.sponsorView).visibility = View.VISIBLE
    }

    private fun bindAddress() {
        // A null rawAddress, or a missing company, leaves the TextView empty.
        findViewById<TextView>(ResourceIds.departmentHeaderAddress).text = department.company?.address?.rawAddress
    }

    private fun bindCompanyName() {
        findViewById<TextView>(ResourceIds.departmentHeaderCompanyName).text = department.company?.name ?: ""
    }

    private fun bindDepartmentName() {
        findViewById<TextView>(ResourceIds.departmentHeaderName).text = department.name
    }

    private fun bindAll() {
        bindAvatar()

        // The sponsor is bound, and its view made visible, only when the company has a sponsor.
        // Otherwise the view keeps whatever visibility it already had.
        if (department.company?.sponsor != null) {
            bindSponsor()
        }

        bindCompanyName()
        bindDepartmentName()
        bindAddress()
    }

    fun setDepartment(department: Department) {
        this.department = department

        bindAll()
    }
}
