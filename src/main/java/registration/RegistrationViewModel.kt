package registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import api.Resource
import api.UserRepository

/**
 * Sends the registration and keeps its result, so a recreated screen finds the one under way.
 */
class RegistrationViewModel(private val repository: UserRepository = UserRepository()) : ViewModel() {

    var result: LiveData<Resource>? = null
        private set

    fun register(form: RegistrationForm): LiveData<Resource> =
        Transformations.map(repository.register(form.name.trim(), form.surname.trim(), form.email.trim(), form.password)) {
            it as Resource
        }.also { result = it }
}
