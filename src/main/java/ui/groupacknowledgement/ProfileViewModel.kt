package ui.groupacknowledgement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.zendalor.Profile2

/**
 * What the steps of a group recognition share: the chosen profiles, the group name, the reason,
 * the comment, privacy and, when editing, the recognition edited.
 */
class ProfileViewModel : ViewModel() {
    val selectedProfiles = MutableLiveData<ArrayList<Profile2>>(arrayListOf())
    val name = MutableLiveData<String>()
    val reasonId = MutableLiveData<String>()
    val comment = MutableLiveData<String>()
    val isPrivate = MutableLiveData<Boolean>()
    val editRatingId = MutableLiveData<String>()
}
