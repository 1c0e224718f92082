/*
 * Shows a Company's name in a single-text row. bindData casts the untyped item to Company, and
 * bind sets the name text.
 */
package app.company

import android.view.View
import android.widget.TextView
import app.timeline2.ItemViewHolder
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Company

class SimpleCompanyViewHolder(itemView: View) : ItemViewHolder(itemView) {

    /**
     * Looked up lazily on the first bind, then reused for later binds.
     */
    private val companyNameView: TextView by lazy { itemView.findViewById(R.id.simpleCompanyName) }

    private fun bindName(company: Company) {
        companyNameView.text = company.name
    }

    override fun bindData(data: Any) {
        val company = data as Company
        bind(company)
    }

    fun bind(item: Company) {
        bindName(item)
    }
}
