/*
 * Turns a profile-job request from ProfileRepository into a LiveData of Resource, built lazily on
 * first access to result so each instance calls the repository once.
 */
package app.changejob

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import api.ProfileRepository
import api.Resource

class ChangeJobViewModel(profileId: String, newJobId: String) : ViewModel() {

    private val repository: ProfileRepository by lazy { ProfileRepository() }

    val result: LiveData<Resource> by lazy {
        Transformations.map(repository.getProfileJob(profileId, newJobId)) { it as Resource }
    }


}
