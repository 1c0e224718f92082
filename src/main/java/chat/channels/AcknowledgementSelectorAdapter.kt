package chat.channels

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import io.getstream.chat.android.client.models.User

/**
 * Adapter responsible for displaying users in a list. The [listener] can be used to listen to
 * clicks, but is optional if no click handling is needed.
 *
 * @param listener The listener to set if the adapter instance should handle click events.
 */
class AcknowledgementSelectorAdapter(private val listener: UserClickListener? = null) :
    RecyclerView.Adapter<AcknowledgementUserViewHolder>() {

    private val users = mutableListOf<User>()

    override fun onBindViewHolder(holder: AcknowledgementUserViewHolder, position: Int) {
        // The same listener goes to every row. When it is null, every row hides its remove button.
        holder.bind(users[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AcknowledgementUserViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_group_acknowledgement_selector, parent, false)
        return AcknowledgementUserViewHolder(view)
    }

    /**
     * Sets a new list of users and notifies the adapter.
     *
     * @param newUsers The list of users to be displayed.
     */
    fun setUsers(newUsers: List<User>) {
        // Replaces the contents rather than appending, then redraws all rows. An empty list leaves
        // the adapter empty.
        this.users.clear()
        this.users.addAll(newUsers)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = users.size

    /**
     * Listener for when the button of a user is clicked.
     */
    interface UserClickListener {
        fun onUserClick(user: User)
    }
}
