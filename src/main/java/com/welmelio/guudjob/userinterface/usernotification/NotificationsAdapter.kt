/*
 * Binds NotificationItem rows to item_notification views in a RecyclerView. setItems replaces the
 * whole list and redraws every row. Each bind reads the title and description from the item using
 * the row view's context, sets the read style and wires the tap. The listener is read when the tap
 * happens, not when the row is bound.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import avatar.AvatarItem
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.views.AvatarView
import notifications.NotificationListener

/**
 * The notification rows: sender picture, title and description, unread ones in bold. A tap goes
 * to the listener set at that moment; with none set, taps do nothing.
 */
class NotificationsAdapter : RecyclerView.Adapter<NotificationsAdapter.Holder>() {

    /**
     * Only ever replaced as a whole by setItems, never changed in place.
     */
    private var items: List<NotificationItem> = emptyList()
    private var listener: NotificationListener? = null

    fun setListener(listener: NotificationListener?) {
        this.listener = listener
    }

    fun setItems(items: List<NotificationItem>) {
        this.items = items
        // Redraws every row, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        holder.avatar.item = AvatarItem(item.senderName, item.notification.imageUrl)
        holder.title.text = item.getTitle(context)
        // Set on every bind, because a recycled view keeps the style of the row it showed before.
        holder.title.setTypeface(null, if (item.notification.read) android.graphics.Typeface.NORMAL else android.graphics.Typeface.BOLD)
        val description = item.getDescription(context)
        holder.description.text = description
        // An empty description, which is what the base getBody returns, hides the line instead of
        // leaving a blank gap.
        holder.description.visibility = if (description.isEmpty()) View.GONE else View.VISIBLE
        // The tap reads listener at that moment, so a listener set after binding still receives
        // it; the item's notifyListener chain decides what opens.
        holder.itemView.setOnClickListener { listener?.let(item::notifyListener) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: AvatarView = view.findViewById(R.id.notificationAvatar)
        val title: TextView = view.findViewById(R.id.notificationTitle)
        val description: TextView = view.findViewById(R.id.notificationDescription)
    }
}
