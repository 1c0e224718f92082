package app.changejob

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import api.ProfileRepository
import api.Resource

class ChangeJobViewModel(profileId: String, newJobId: String) : ViewModel() {

    private val repository: ProfileRepository by lazy { ProfileRepository() }

    /**
     * getProfileJob runs once, on first read; later reads share that LiveData.
     */
    val result: LiveData<Resource> by lazy {
        repository.getProfileJob(profileId, newJobId)
    }


}
