// Replacement for the unserved Stream Chat SDK (stream-chat-android-ui-components), with only the members this app calls.
package io.getstream.chat.android.ui.message

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import io.getstream.chat.android.client.ChannelClient
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Message

/**
 * The messages of the channel in the "extra_cid" extra, scrolled to "extra_message_id" when given,
 * with a field to send one. Opening it marks the channel read.
 */
open class MessageListActivity : Activity() {

    private lateinit var channelClient: ChannelClient
    private lateinit var header: TextView
    private lateinit var list: ListView
    private lateinit var rows: ArrayAdapter<String>
    private val refresh: () -> Unit = { show() }

    /**
     * The screen is built here from plain platform widgets on an Activity, unlike Stream's
     * MessageListActivity, an AppCompatActivity that hosts the SDK's message list, header and
     * composer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        channelClient = ChatClient.instance().channel(intent.getStringExtra("extra_cid").orEmpty())
        header = TextView(this).apply { textSize = 20f; setPadding(32, 32, 32, 16) }
        rows = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        list = ListView(this).apply { adapter = rows }
        val input = EditText(this)
        val send = ImageButton(this).apply { setImageResource(android.R.drawable.ic_menu_send) }
        send.setOnClickListener {
            if (input.text.isNotBlank()) {
                channelClient.sendMessage(Message(text = input.text.toString().trim())).enqueue {
                    if (it.isSuccess) input.text.clear() else Toast.makeText(this, it.error().message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        val bar = LinearLayout(this).apply {
            addView(input, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(send)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(header)
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(bar)
        })
        show()
        val messageId = intent.getStringExtra("extra_message_id")
        channelClient.watch().enqueue { result ->
            if (result.isSuccess) result.data().messages.indexOfFirst { it.id == messageId }.takeIf { it >= 0 }?.let(list::setSelection)
        }
    }

    override fun onStart() {
        super.onStart()
        ChatClient.instance().listeners += refresh
        show()
    }

    override fun onStop() {
        ChatClient.instance().listeners -= refresh
        super.onStop()
    }

    private fun show() {
        channelClient.watch().enqueue { result ->
            if (!result.isSuccess) {
                Toast.makeText(this, result.error().message, Toast.LENGTH_SHORT).show()
                finish()
                return@enqueue
            }
            val channel = result.data()
            val me = ChatClient.instance().getCurrentUser()
            header.text = channel.name.ifEmpty { channel.members.filter { it.user != me }.joinToString { it.user.name } }
            rows.clear()
            rows.addAll(channel.messages.map { "${it.user.name}: ${it.text}" })
            channelClient.markRead().enqueue()
        }
    }
}
