/*
 * Builds a ChangeJobViewModel from the stored profile and new job ids and returns it through an
 * unchecked cast, whatever modelClass is requested.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.changejob.ChangeJobViewModel

class ProfileViewModelFactory(
    private val profileId : String,
    private val newJobId : String,
) : ViewModelProvider.Factory {

    override fun <VM : ViewModel> create(modelClass: Class<VM>) : VM {
        return ChangeJobViewModel(profileId, newJobId) as VM
    }

}
