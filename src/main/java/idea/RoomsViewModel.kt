/*
 * Loads the rooms list once, at construction, and exposes the load state and the rooms as
 * LiveData. The repository reports back through the GetRoomsCallback methods, which set Error,
 * Forbidden or Success.
 */
package idea

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.IdeaRepository
import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.data.network.response.GetRoomsCallback

class RoomsViewModel : ViewModel(), GetRoomsCallback {
    enum class LoadState {
        Idle, InProgress, Success, Error, Forbidden
    }

    val state = MutableLiveData<LoadState>()
    val rooms = MutableLiveData<List<Room>>()

    private val repository by lazy { IdeaRepository() }

    init {
        state.value = LoadState.Idle
        loadRooms()
    }

    private fun loadRooms() {
        state.value = LoadState.InProgress
        repository.loadRooms(this)
    }

    override fun onError() {
        state.value = LoadState.Error
    }

    override fun onForbidden() {
        state.value = LoadState.Forbidden
    }

    /**
     * Non-public rooms are dropped; for example, 5 rooms of which 2 are public give a list of 2.
     * By the time this list is set, state already reads Success.
     */
    override fun onSuccess(rooms: List<Room>) {
        state.value = LoadState.Success

        this.rooms.value = rooms.filter { it.isPublic }
    }
}
