/*
 * Creates rows that show only a company name by inflating item_simple_company into a
 * SimpleCompanyViewHolder.
 */
package app.company

import android.view.LayoutInflater
import android.view.ViewGroup
import app.timeline2.ItemAdapter
import com.welmelio.guudjob.R

class SimpleCompanyAdapter : ItemAdapter() {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): SimpleCompanyViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        val view = inflater.inflate(R.layout.item_simple_company, parent, false)

        return SimpleCompanyViewHolder(view)
    }
}
