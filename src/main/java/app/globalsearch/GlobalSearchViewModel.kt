/*
 * Mirrors a RatingRepository's boolean state into LiveData, registering the listener as soon as
 * the ViewModel is created.
 */
package app.globalsearch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.actions.RatingRepository
import failure.FailureType

class GlobalSearchViewModel() : ViewModel() {

    private val service by lazy { RatingRepository() }
    /**
     * Declared above init so it already exists if the listener fires during registration.
     */
    val state = MutableLiveData<Boolean>()

    init {
        registerListener()
    }

    private fun registerListener() {
        service.setListener(object : RatingRepository.Listener {
            override fun onStateChanged(state: Boolean) {
                this@GlobalSearchViewModel.state.value = state
            }

            override fun onFailure(type: FailureType) {
                // Any failure type is reported to observers as false.
                this@GlobalSearchViewModel.state.value = false
            }
        })
    }
}
