package chat.channels

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import io.getstream.chat.android.client.models.User

/**
 * The adapter displaying the selected users on screen
 */
class SelectedUsersAdapter(private var listener: SelectedUserRemovedListener?) :
    RecyclerView.Adapter<SelectedUserViewHolder>() {

    private val users = mutableListOf<User>()

    /**
     * Adds an extra user to the underlying list of [users]
     * @param user User to be added
     */
    internal fun addUser(user: User) {
        users.add(user)
        // The user is appended, so the inserted position is the last index. For example, the 3rd
        // user lands at position 2.
        notifyItemInserted(users.size - 1)
    }

    /** Adds a list of selected users to the pre-existing list. */
    fun addUsers(newUsers: List<User>) {
        users.addAll(newUsers)
        // Appends without clearing and refreshes every row, not just the new ones.
        notifyDataSetChanged()
    }

    /** We expose the current list of selected users. */
    fun getUsers(): List<User> = users

    override fun onBindViewHolder(holder: SelectedUserViewHolder, position: Int) {
        holder.bind(users[position])
    }

    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SelectedUserViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_get_stream_user_selected, parent, false)
        return SelectedUserViewHolder(view, listener)
    }

    /**
     * Removes a specific user from the list.
     *
     * @param user The user to remove.
     */
    internal fun removeUser(user: User) {
        // Takes the index before removing, since the user is gone afterwards. Both indexOf and
        // remove act on the first equal entry.
        val index = users.indexOf(user)
        users.remove(user)
        notifyItemRemoved(index)
    }

    /**
     * A listener interface notified when the remove button of a selected user is clicked.
     */
    interface SelectedUserRemovedListener {
        fun onUserRemoved(user: User)
    }
}
