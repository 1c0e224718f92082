/*
 * Loads the list of available global products from the REST service when the view model is
 * created, and loads the current user on request. The products request reports back through this
 * object's own callback methods, and a successful response stores the list in products. loadUser
 * asks a new UserRepository for the user, and onUserLoaded publishes the user and its
 * configuration into their LiveData holders.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.actions.UserRepository
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IGetAvailableGlobalproductsInterface

class AvailableProductsViewModel : ViewModel(), IGetAvailableGlobalproductsInterface, UserRepository.Listener {
    private val products: MutableLiveData<ArrayList<*>> = MutableLiveData()
    val user: MutableLiveData<User> = MutableLiveData()
    private val status: MutableLiveData<Any> = MutableLiveData()
    private val userConfiguration: MutableLiveData<UserDetailConfiguration> = MutableLiveData()

    private val restServices: RestServices = RestServices.getInstance()

    /**
     * Runs at construction, so each instance sends the products request once, when it is created.
     */
    init {
        fetchAvailableProducts()
    }

    private fun fetchAvailableProducts() {
        restServices.getAvailableGlobalProducts(this)
    }

    override fun onStart() {

    }

    override fun onAccessThroughMapalError() {

    }

    override fun onAuthenticationFailure() {

    }

    override fun onError(e: Exception?) {

    }

    override fun onForbiddenFailure() {

    }

    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {

    }

    override fun onNetworkFailure() {

    }

    /**
     * Assigning value uses setValue, which must run on the main thread, so this callback has to be
     * delivered there.
     */
    override fun onSuccess(availableProducts: ArrayList<*>) {
        products.value = availableProducts
    }

    override fun onUnknownFailure(e: Exception?) {

    }

    override fun onUserBanned() {

    }

    override fun onUserBlocked() {

    }

    override fun onUserNoLongerExists() {

    }

    /**
     * A fresh UserRepository is built on each call, so repeated calls each start their own fetch;
     * the result arrives through onUserLoaded.
     */
    fun loadUser() {
        val userRepository = UserRepository()
        userRepository.fetchUser(this, false)
    }

    /**
     * configuration may be null and is stored as it is, so observers of it can receive null.
     */
    override fun onUserLoaded(userInfo: User, configuration: UserDetailConfiguration?) {
        user.value = userInfo
        userConfiguration.value = configuration
    }


}
