/*
 * Builds intents that open the chat library's MessageListActivity for one channel. Both helpers
 * target MessageListActivity itself rather than this abstract subclass, which adds nothing of its
 * own.
 */
package chat.channels

import android.content.Context
import android.content.Intent
import io.getstream.chat.android.ui.message.MessageListActivity

abstract class ChatMessageActivity : MessageListActivity() {

    companion object {

        @JvmStatic
        fun newIntent(
            context: Context,
            cid: String,
        ): Intent {
            return newMessageIntent(context, cid)
        }

        fun newMessageIntent(context: Context, cid: String, messageId: String? = null): Intent {
            return Intent(context, MessageListActivity::class.java).apply {
                // The channel id and the optional message id travel as extras under these string
                // keys; a null messageId is still put into the intent.
                putExtra("extra_cid", cid)
                putExtra("extra_message_id", messageId)
            }
        }
    }
}
