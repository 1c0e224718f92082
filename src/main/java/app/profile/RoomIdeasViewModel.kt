/*
 * Loads the room list once at construction, then pages through room ideas, either unfiltered or
 * filtered by a search query, and appends each page to ideas. status allows only one request at a
 * time. refresh clears the list, pagination and selected room. If a request is still running,
 * refresh sets reloadPending instead, so the next callback restarts from page 1 and does not apply
 * stale data. The ViewModel itself is the callback for both repository calls.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.IdeaRepository
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomsCallback

class RoomIdeasViewModel : ViewModel(), GetRoomIdeasCallback, GetRoomsCallback {

    enum class Status2 {
        Idle,
        InProgress,
        Success,
        Error
    }

    val status = MutableLiveData<Status2>()

    private val roomRepositoryHolder by lazy {
        IdeaRepository()
    }

    private val roomRepository : IdeaRepository
        get() = roomRepositoryHolder


    private val roomsLiveData = MutableLiveData<ArrayList<Room>>()
    val selectedRoom = MutableLiveData<Room?>()
    val rooms : MutableLiveData<ArrayList<Room>>
        get() = roomsLiveData

    val ideas = MutableLiveData<ArrayList<Idea>>()

    val pagination = MutableLiveData<Pagination?>()

    private val searchQuery = MutableLiveData<String?>()

    /**
     * Set only by refresh while a request is running, and consumed by startPendingReload in the
     * next callback.
     */
    private var reloadPending = false

    init {
        status.value = Status2.Idle
        ideas.value = ArrayList()

        loadRooms()
    }

    private fun loadRooms() {
        status.value = Status2.InProgress
        roomRepository.loadRooms(this)
    }

    fun search(query : String?) {
        searchQuery.value = query
        refresh()
    }

    fun loadMore() {
        val currentStatus = status.value
        // Drops overlapping calls. Refresh clears the list and waits for the current load to end.
        if (currentStatus == Status2.InProgress) {
            return
        }

        status.value = Status2.InProgress

        val currentQuery = searchQuery.value
        // A null pagination, at the start or after refresh, means page 1. Otherwise the page comes
        // from the last response.
        val nextPage = pagination.value?.nextPage ?: 1

        if (currentQuery == null) {
            roomRepository.loadRoomIdeas(nextPage, this)
        } else {
            roomRepository.getRoomIdeas(currentQuery, nextPage, this)
        }
    }

    fun refresh() {
        ideas.value = ArrayList()
        pagination.value = null
        selectedRoom.value = null
        if (status.value == Status2.InProgress) {
            reloadPending = true
            return
        }
        loadMore()
    }

    /**
     * Sets status back to Idle before calling loadMore, because loadMore ignores calls while
     * InProgress. It returns true so the calling callback drops its now stale result.
     */
    private fun startPendingReload(): Boolean {
        if (!reloadPending) return false
        reloadPending = false
        status.value = Status2.Idle
        loadMore()
        return true
    }

    /**
     * The rooms load started in init also sets InProgress, so a search made during it is deferred
     * until here.
     */
    override fun onSuccess(rooms: MutableList<Room>) {
        status.value = Status2.Success
        roomsLiveData.value = ArrayList(rooms)
        startPendingReload()
    }

    override fun onSuccess(room: Room?) {
        // A page that arrives after a refresh is dropped and the reload starts instead.
        if (startPendingReload()) return
        status.value = Status2.Success
        if (room != null) {
            val paginated = room.ideasPaginated
            if (paginated != null) {
                ideas.value?.addAll(paginated.ideas)
                // addAll changes the list in place without notifying observers, so the same list
                // is assigned again to publish the change.
                ideas.value = ideas.value
                pagination.value = paginated.pagination
                selectedRoom.value = room
            }
        }
    }

    override fun onForbidden() {
        // Failures also give way to a pending reload, so a refresh made during a failing request
        // still runs.
        if (startPendingReload()) return
        status.value = Status2.Error
    }

    override fun onError() {
        if (startPendingReload()) return
        status.value = Status2.Error
    }

}
