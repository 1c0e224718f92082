/*
 * ViewModel that exposes the account configuration. data is set during construction, so the lazy
 * repository is created at once.
 */
package app.settings.account

import androidx.lifecycle.ViewModel
import api.AccountRepository

class AccountViewModel : ViewModel() {

  private val repositoryLazy = lazy {
      AccountRepository()
  }

  private val repository:AccountRepository
    get() = repositoryLazy.value

  val data = repository.getAccountConfiguration()

}
