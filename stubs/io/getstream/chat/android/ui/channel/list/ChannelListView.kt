// Replacement for the unserved Stream Chat SDK (stream-chat-android-ui-components), with only the members this app calls.
package io.getstream.chat.android.ui.channel.list

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Channel

/** The list of channels: each row shows the name, the last message and the unread count, with a "more" button. */
class ChannelListView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    fun interface ChannelClickListener {
        fun onClick(channel: Channel)
    }

    fun interface ChannelLongClickListener {
        fun onLongClick(channel: Channel): Boolean
    }

    private var itemClickListener = ChannelClickListener {}
    private var moreClickListener = ChannelClickListener {}
    private var longClickListener = ChannelLongClickListener { false }
    private var channels = emptyList<Channel>()
    internal var onEndReached: () -> Unit = {}

    /**
     * Rows here are plain platform widgets with no empty-state or loading view, unlike Stream's
     * ChannelListView, a FrameLayout that can show both around its list.
     */
    init {
        layoutManager = LinearLayoutManager(context)
        adapter = Rows()
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !canScrollVertically(1)) onEndReached()
            }
        })
    }

    fun setChannelItemClickListener(listener: ChannelClickListener) {
        itemClickListener = listener
    }

    fun setMoreOptionsClickListener(listener: ChannelClickListener) {
        moreClickListener = listener
    }

    fun setChannelLongClickListener(listener: ChannelLongClickListener) {
        longClickListener = listener
    }

    internal fun setChannels(list: List<Channel>) {
        channels = list
        adapter!!.notifyDataSetChanged()
    }

    private inner class Row(val layout: LinearLayout, val name: TextView, val last: TextView, val unread: TextView, val more: ImageButton) :
        ViewHolder(layout)

    private inner class Rows : Adapter<Row>() {
        override fun getItemCount() = channels.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
            val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            val name = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
            val last = TextView(context).apply { maxLines = 1 }
            texts.addView(name)
            texts.addView(last)
            val unread = TextView(context)
            val more = ImageButton(context).apply { setImageResource(android.R.drawable.ic_menu_more) }
            val row = LinearLayout(context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                setPadding(32, 24, 16, 24)
                addView(texts, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                addView(unread)
                addView(more)
            }
            return Row(row, name, last, unread, more)
        }

        override fun onBindViewHolder(holder: Row, position: Int) {
            val channel = channels[position]
            val me = ChatClient.instance().getCurrentUser()
            // A channel with no name is shown by its other members' names.
            holder.name.text = channel.name.ifEmpty { channel.members.filter { it.user != me }.joinToString { it.user.name } }
            holder.last.text = channel.messages.lastOrNull()?.let { "${it.user.name}: ${it.text}" }.orEmpty()
            val unread = me?.let { channel.unreadFor(it) } ?: 0
            holder.unread.text = if (unread > 0) unread.toString() else ""
            holder.layout.setOnClickListener { itemClickListener.onClick(channel) }
            holder.layout.setOnLongClickListener { longClickListener.onLongClick(channel) }
            holder.more.setOnClickListener { moreClickListener.onClick(channel) }
        }
    }
}
