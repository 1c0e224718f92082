/*
 * Shows one menu link's title, and when the title is tapped, opens its url with an ACTION_VIEW
 * intent through the row's context, leaving the choice of app to the system.
 */
package app.sidemenu

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.MenuLink

internal class LinkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.txt_link)

    fun bind(menuLink: MenuLink) {
        titleView.text = menuLink.title
        titleView.setOnClickListener { onLinkClick(menuLink) }
    }

    private fun onLinkClick(menuLink: MenuLink) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(menuLink.url))
        itemView.context.startActivity(intent)
    }
}
