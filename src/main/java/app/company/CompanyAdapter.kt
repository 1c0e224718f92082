/*
 * Creates company rows for an ItemAdapter list by inflating item_company and wrapping the view in
 * a CompanyViewHolder.
 */
package app.company

import android.view.LayoutInflater
import android.view.ViewGroup
import app.timeline2.ItemAdapter
import com.welmelio.guudjob.R

class CompanyAdapter() : ItemAdapter() {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        // The parent supplies layout parameters, but the view is not attached to it here.
        val view = inflater.inflate(R.layout.item_company, parent, false)

        return CompanyViewHolder(view)
    }
}
